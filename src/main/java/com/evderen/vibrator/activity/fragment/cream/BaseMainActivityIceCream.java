/*
 * Base activity that opens the encrypted "setting" preference store in onCreate and gives
 * subclasses shared helpers for system bar colours, clipboard copying, theme colour lookup and
 * toasts. The public setup and setEditor fields stay null until onCreate has run, so a subclass
 * must call super.onCreate before using them. One Toast instance in toast is reused by both toast
 * helpers, so a new message replaces the text of the toast on screen instead of queueing another.
 */
package com.evderen.vibrator.activity.fragment.cream;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evderen.vibrator.R;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.ThemeUtils;

public abstract class BaseMainActivityIceCream extends FragmentActivity {

    public Toast toast;
    public SecuritySharedPreference setup;
    public SecuritySharedPreference.SecurityEditor setEditor;
    /**
     * Only direct children of the content frame that are ViewGroups are changed; plain views are
     * skipped and deeper descendants are left alone.
     */
    private void setRootView(Activity activity, boolean fitSystemWindows) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        int i = 0;
        int count = parent.getChildCount();
        while (i < count) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(fitSystemWindows);
                ((ViewGroup) childView).setClipToPadding(fitSystemWindows);
            }
            i += 1;
        }
    }
    @SuppressLint("NewApi")
    public void FullTrans()//状态栏，虚拟按键颜色设置
    {
        // The layout flags let content extend under the status and navigation bars, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the bar backgrounds itself so
        // the colours set below take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep their default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getColorPrimary());
            window.setNavigationBarColor(getColorPrimary());
        }

    }
    @SuppressLint("WrongConstant")
    public void copydate(String _copydata){
        ClipboardManager clipboardManager=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);//获取剪切板管理器
        clipboardManager.setText(_copydata);
        Toast.makeText(this, "已复制:"+_copydata, 1688).show();
    }
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a colour given as a reference is followed to its final value and
        // data holds the packed colour int.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }
    public int getColorPrimaryDark() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    public int getStatusBarColor() {
        return getColorPrimary();
    }
    public void initTheme() {
        ThemeUtils.changeTheme(this, ThemeUtils.getCurrentTheme(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //sp对象是设置界面的键值存储
        setup = new SecuritySharedPreference(BaseMainActivityIceCream.this, "setting",
                Context.MODE_PRIVATE);
        //可向该对象插入值
        setEditor = setup.edit();
    }


    public void showToast(String info) {
        // The first call creates the toast and later calls only change its text, so rapid calls
        // show one toast with the latest message.
        if (null == toast) {
            toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
        } else {
            toast.setText(info);
        }
        toast.show();

    }

    public void showToastTime(String info, int time) {
        //toast.LENGTH_LONG持续3500毫秒，toast.LENGTH_SHORT持续2000ms
        if (null == toast) {
            toast = Toast.makeText(this, info, time);
        } else {
            toast.setText(info);
            toast.setDuration(time);
        }
        toast.show();


    }
}
