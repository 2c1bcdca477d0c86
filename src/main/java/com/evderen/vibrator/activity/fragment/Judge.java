/*
 * Routes to one of two main screens by platform level: API 21 and above opens
 * VibratorMainActivity, and older devices open VibratorMainActivityIceCream.
 */
package com.evderen.vibrator.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.evderen.vibrator.R;
import com.evderen.vibrator.activity.fragment.cream.VibratorMainActivityIceCream;

public class Judge extends Activity {
    //按系统版本跳转新旧界面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//如果当前系统版本不低于21
            Intent intent1 = new Intent(this, VibratorMainActivity.class);
            startActivity(intent1);
            // Finishing removes this routing screen from the back stack, so pressing Back on the
            // main screen does not return here.
            finish();
        } else {
            Intent intent = new Intent(this, VibratorMainActivityIceCream.class);
            startActivity(intent);
            finish();
        }
    }
}
