package com.evderen.vibrator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.vibrator.activity.fragment.cream.CreatFragmentCream;
import com.evderen.vibrator.activity.fragment.cream.ListFragmentCream;
import com.evderen.vibrator.activity.fragment.cream.VibratorFragmentCream;
import com.evderen.vibrator.activity.fragment.cream.VibratorMainActivityIceCream;
import com.evderen.vibrator.activity.fragment.cream.dialog.PrivacyDialogCream;
import com.evderen.vibrator.activity.fragment.cream.dialog.VibratorEditDialogCream;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.utils.SPUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IceCream screens, started directly: agreement, the three tabs and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class IceCreamScreenTest {
    private final ShadowVibrator vibrator = App.vibrator();

    private static ActivityController<VibratorMainActivityIceCream> start() {
        ActivityController<VibratorMainActivityIceCream> controller =
                Robolectric.buildActivity(VibratorMainActivityIceCream.class).setup();
        App.idle();
        return controller;
    }

    private static void press(int which) {
        ((AlertDialog) App.dialog()).getButton(which).performClick();
        App.idle();
    }

    /** Holds a finger on the row past the long-press timeout, then lifts it. */
    private static void longPress(ListView list, View row) {
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        App.idle();
    }

    @Test
    public void agreementTabsAndMenuBar() {
        VibratorMainActivityIceCream cream = start().get();
        assertNotNull(cream.getActionBar());
        FixedIndicatorView tabs = cream.findViewById(R.id.tabmain_indicator);
        assertEquals("列表", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(1, ((ViewPager) cream.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
        assertEquals(58, App.barWidth(tabs), 0);

        PrivacyDialogCream privacy = (PrivacyDialogCream) App.dialog();
        TextView text = privacy.findViewById(R.id.text_base);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[1].onClick(text);
        App.idle();
        assertEquals("隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        privacy.findViewById(R.id.btn_ok).performClick();
        assertEquals("1", App.settings().getString("first", "0"));
        assertFalse(privacy.isShowing());

        shadowOf(cream).clickMenuItem(R.id.user);
        App.assertEndsApp(App.dialog().findViewById(R.id.btn_exit));
        assertEquals("0", App.settings().getString("first", "1"));
    }

    @Test
    public void vibrateAndCreateTabs() {
        VibratorMainActivityIceCream cream = start().get();
        App.agree();
        VibratorFragmentCream home = App.fragment(cream, VibratorFragmentCream.class);
        home.start.performClick();
        assertArrayEquals(new long[]{135, 675}, vibrator.getPattern());
        home.start.performClick();
        assertFalse(vibrator.isVibrating());
        home.goon.performClick();
        home.rand.performClick();
        assertFalse(home.goon.isChecked());
        home.save.performClick();
        assertTrue(App.rows().get(0).getFirst());
        home.creat.performClick();
        App.idle();

        CreatFragmentCream creat = App.fragment(cream, CreatFragmentCream.class);
        creat.waveVibratorEdt.setText(" 50 60");
        assertEquals(" 50 60", App.settings().getString("creat", null));
        creat.start.performClick();
        assertArrayEquals(new long[]{50, 60}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        creat.save.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Vibrator saved = App.rows().get(1);
        assertTrue(saved.getTitle().startsWith("创建保存"));
        assertEquals("50 60", saved.getData());
    }

    @Test
    public void listEditsThroughItsDialogAndDeletesByRowId() {
        VibratorMainActivityIceCream cream = start().get();
        App.agree();
        App.tab(cream, 2);
        View list = App.fragment(cream, ListFragmentCream.class).getView();
        TextView count = list.findViewById(R.id.count);
        assertEquals("后宫佳丽三千,您已拥有(3)位", count.getText().toString());
        ListView rows = list.findViewById(R.id.mListView);
        View alarm = rows.getChildAt(1);
        alarm.findViewById(R.id.start).performClick();
        assertArrayEquals(new long[]{500, 500}, vibrator.getPattern());
        alarm.findViewById(R.id.stop).performClick();
        assertFalse(vibrator.isVibrating());

        rows.performItemClick(alarm, 1, 1);
        VibratorEditDialogCream edit = (VibratorEditDialogCream) App.dialog();
        assertEquals("500 500", edit.vibrator_edit.getText().toString());
        edit.title_edit.setText("新闹钟");
        edit.save.performClick();
        assertEquals("新闹钟", App.rows().get(1).getTitle());
        App.idle();

        longPress(rows, rows.getChildAt(0));
        press(DialogInterface.BUTTON_POSITIVE);
        List<Vibrator> left = App.rows();
        assertEquals(2, left.size());
        assertEquals("新闹钟", left.get(0).getTitle());
        assertEquals("后宫佳丽三千,您已拥有(2)位", count.getText().toString());
        assertEquals("成功删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuAddThemeAndAbout() {
        ActivityController<VibratorMainActivityIceCream> controller = start();
        VibratorMainActivityIceCream cream = controller.get();
        App.agree();
        shadowOf(cream).clickMenuItem(R.id.add);
        VibratorEditDialogCream add = (VibratorEditDialogCream) App.dialog();
        add.save.performClick();
        assertEquals("您输入的为空", ShadowToast.getTextOfLatestToast());
        add.vibrator_edit.setText("10 20");
        add.test.performClick();
        assertArrayEquals(new long[]{10, 20}, vibrator.getPattern());
        add.save.performClick();
        App.idle();
        assertEquals("10 20", App.rows().get(0).getData());
        assertNotSame(cream, controller.get());

        cream = controller.get();
        shadowOf(cream).clickMenuItem(R.id.theme);
        GridView grid = App.find(App.dialog().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        App.idle();
        assertEquals(0, SPUtils.get(App.context(), App.context().getString(R.string.change_theme_key), 2));
        assertNotSame(cream, controller.get());

        cream = controller.get();
        shadowOf(cream).clickMenuItem(R.id.about);
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.qingguo.calculator", market.getDataString());
        assertEquals("com.coolapk.market", market.getPackage());
        shadowOf(cream).clickMenuItem(R.id.about);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(App.dialog() instanceof PrivacyDialogCream && App.dialog().isShowing());
    }
}
