package com.evderen.vibrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evderen.vibrator.activity.fragment.Judge;
import com.evderen.vibrator.activity.fragment.VibratorMainActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launch() {
        Judge judge = Robolectric.buildActivity(Judge.class).setup().get();
        Intent next = shadowOf(judge).getNextStartedActivity();
        assertEquals(VibratorMainActivity.class.getName(), next.getComponent().getClassName());
        VibratorMainActivity main = Robolectric.buildActivity(VibratorMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FixedIndicatorView tabs = main.findViewById(R.id.tabmain_indicator);
        assertEquals(3, tabs.getChildCount());
        System.out.println(((TextView) tabs.getChildAt(1)).getText());
        System.out.println(ShadowDialog.getLatestDialog());
        View start = main.findViewById(R.id.start);
        System.out.println(start);
    }
}
