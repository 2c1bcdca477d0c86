package com.evderen.vibrator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evderen.vibrator.activity.fragment.CreatFragment;
import com.evderen.vibrator.activity.fragment.ListFragment;
import com.evderen.vibrator.activity.fragment.VibratorFragment;
import com.evderen.vibrator.activity.fragment.VibratorMainActivity;
import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.dialog.PrivacyDialog;
import com.evderen.vibrator.dialog.VibratorEditDialog;
import com.evderen.vibrator.utils.SPUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: launch, agreement, its three tabs and its menu, each started from Judge as the
 * launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final ShadowVibrator vibrator = App.vibrator();

    private static int toolbarColor(VibratorMainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.home_activity_toolbar);
        return ((ColorDrawable) toolbar.getBackground()).getColor();
    }

    @Test
    public void launchOpensThreeTabsOnVibrateInStoredTheme() {
        SPUtils.put(App.context(), App.context().getString(R.string.change_theme_key), 5);
        VibratorMainActivity main = App.start().get();
        Toolbar toolbar = main.findViewById(R.id.home_activity_toolbar);
        assertEquals("振动器", toolbar.getTitle().toString());
        assertEquals(4, toolbar.getMenu().size());
        assertEquals(main.getColor(R.color.deep_purple), toolbarColor(main));
        FixedIndicatorView tabs = main.findViewById(R.id.tabmain_indicator);
        String[] names = {"创建", "振动", "列表"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(1, ((ViewPager) main.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(58, App.barWidth(tabs), 0);
    }

    @Test
    public void agreementShowsUntilAcceptedAndOpensItsPages() {
        App.start();
        Dialog privacy = App.dialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        TextView text = privacy.findViewById(R.id.text_base);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            App.idle();
            ShadowAlertDialog page = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(titles[i], page.getTitle().toString());
            assertTrue(page.getMessage().toString().contains(titles[i]));
        }
        privacy.findViewById(R.id.btn_ok).performClick();
        assertFalse(privacy.isShowing());
        assertEquals("1", App.settings().getString("first", "0"));

        int shown = ShadowDialog.getShownDialogs().size();
        VibratorMainActivity again = App.start().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        shadowOf(again).clickMenuItem(R.id.user);
        assertTrue(App.dialog() instanceof PrivacyDialog && App.dialog().isShowing());
    }

    @Test
    public void agreementExitStoresZeroAndEndsTheApp() {
        App.start();
        App.agree();
        VibratorMainActivity main = App.start().get();
        shadowOf(main).clickMenuItem(R.id.user);
        App.assertEndsApp(App.dialog().findViewById(R.id.btn_exit));
        assertEquals("0", App.settings().getString("first", "1"));
    }

    @Test
    public void vibrateTabPlaysSavedStrengthAndItsModes() {
        VibratorMainActivity main = App.start().get();
        App.agree();
        VibratorFragment home = App.fragment(main, VibratorFragment.class);
        SeekBar bar = home.getView().findViewById(R.id.zdBar);
        bar.setProgress(8);
        assertArrayEquals(new long[]{100, 500}, vibrator.getPattern());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertFalse(vibrator.isVibrating());
        assertEquals(8, App.settings().getInt("num", 1));

        home.start.performClick();
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[]{100, 500}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        home.start.performClick();
        assertFalse(vibrator.isVibrating());

        home.save.performClick();
        Vibrator saved = App.rows().get(0);
        assertTrue(saved.getTitle().startsWith("首页保存"));
        assertEquals("100 500", saved.getData());
        assertTrue(saved.getFirst());
        ViewPager pager = main.findViewById(R.id.tabmain_viewPager);
        home.list.performClick();
        assertEquals(2, pager.getCurrentItem());
        home.creat.performClick();
        assertEquals(0, pager.getCurrentItem());

        home.goon.performClick();
        home.start.performClick();
        assertArrayEquals(new long[]{1, 10000, 1, 10000}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        home.start.performClick();
        assertFalse(vibrator.isVibrating());

        home.rand.performClick();
        assertFalse(home.goon.isChecked());
        home.start.performClick();
        App.idle();
        long[] random = vibrator.getPattern();
        assertTrue(vibrator.isVibrating());
        assertEquals(random[0] * 5, random[1]);
        assertTrue(random[0] >= 5 && random[0] <= 140);
        home.start.performClick();
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void createTabKeepsDraftPlaysAndSaves() {
        VibratorMainActivity main = App.start().get();
        App.agree();
        App.tab(main, 0);
        CreatFragment creat = App.fragment(main, CreatFragment.class);
        creat.waveVibratorEdt.setText("100  200 300");
        assertEquals("100  200 300", App.settings().getString("creat", null));
        creat.start.performClick();
        assertArrayEquals(new long[]{100, 200, 300}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        creat.rep.performClick();
        creat.start.performClick();
        assertEquals(0, vibrator.getRepeat());
        creat.stop.performClick();
        assertFalse(vibrator.isVibrating());

        creat.save.performClick();
        ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        Vibrator saved = App.rows().get(0);
        assertTrue(saved.getTitle().startsWith("创建保存"));
        assertEquals("100 200 300", saved.getData());
        assertTrue(saved.getRepeat());

        creat.waveVibratorEdt.setText("100 2OO");
        creat.start.performClick();
        assertEquals("输入格式有误，请检查", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listTabShowsDefaultsPlaysEditsAndDeletes() {
        VibratorMainActivity main = App.start().get();
        App.agree();
        App.fragment(main, VibratorFragment.class).save.performClick();
        App.tab(main, 2);
        View list = App.fragment(main, ListFragment.class).getView();
        TextView count = list.findViewById(R.id.count);
        assertEquals("后宫佳丽三千,您已拥有(4)位", count.getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.getChildAt(0).performClick();
        assertEquals("抱歉，首页保存属于机密，不能编辑,请您谅解", ShadowToast.getTextOfLatestToast());

        View call = rows.getChildAt(1);
        assertEquals("来电话振动", ((TextView) call.findViewById(R.id.title)).getText().toString());
        call.findViewById(R.id.start).performClick();
        assertArrayEquals(new long[]{0, 1000, 1000, 1000}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        call.findViewById(R.id.stop).performClick();
        assertFalse(vibrator.isVibrating());

        call.performClick();
        VibratorEditDialog edit = (VibratorEditDialog) App.dialog();
        assertEquals("来电话振动", edit.title_edit.getText().toString());
        edit.vibrator_edit.setText("300  300");
        edit.save.performClick();
        assertFalse(edit.isShowing());
        assertEquals("300 300", App.rows().get(1).getData());
        App.idle();

        rows.getChildAt(2).performLongClick();
        ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        List<Vibrator> left = App.rows();
        assertEquals(3, left.size());
        assertFalse(left.stream().anyMatch(v -> v.getTitle().equals("闹钟振动")));
        assertEquals("后宫佳丽三千,您已拥有(3)位", count.getText().toString());
        assertEquals("成功删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuAddTestsStopsAndSavesANewPattern() {
        ActivityController<VibratorMainActivity> controller = App.start();
        VibratorMainActivity main = controller.get();
        App.agree();
        shadowOf(main).clickMenuItem(R.id.add);
        VibratorEditDialog add = (VibratorEditDialog) App.dialog();
        add.save.performClick();
        assertEquals("您输入的为空", ShadowToast.getTextOfLatestToast());
        add.vibrator_edit.setText("200 x");
        add.save.performClick();
        assertEquals("您输入的格式有误，请检查", ShadowToast.getTextOfLatestToast());
        add.vibrator_edit.setText("200 100");
        add.test.performClick();
        assertArrayEquals(new long[]{200, 100}, vibrator.getPattern());
        add.stop.performClick();
        assertFalse(vibrator.isVibrating());
        add.title_edit.setText("夜间");
        add.save.performClick();
        App.idle();
        Vibrator saved = App.rows().get(0);
        assertEquals("夜间", saved.getTitle());
        assertEquals("200 100", saved.getData());
        assertFalse(saved.getFirst());
        assertNotSame(main, controller.get());
    }

    @Test
    public void menuThemeStoresPickAndRecreatesInIt() {
        ActivityController<VibratorMainActivity> controller = App.start();
        App.agree();
        shadowOf(controller.get()).clickMenuItem(R.id.theme);
        GridView grid = App.find(App.dialog().getWindow().getDecorView(), GridView.class);
        assertEquals(21, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        App.idle();
        assertEquals(0, SPUtils.get(App.context(), App.context().getString(R.string.change_theme_key), 2));
        assertEquals(controller.get().getColor(R.color.red), toolbarColor(controller.get()));
    }

    @Test
    public void menuAboutOpensMarketAndAgreement() {
        VibratorMainActivity main = App.start().get();
        App.agree();
        shadowOf(main).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) App.dialog();
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().contains("青果计算器"));
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.qingguo.calculator", market.getDataString());
        assertEquals("com.coolapk.market", market.getPackage());

        shadowOf(main).clickMenuItem(R.id.about);
        ((AlertDialog) App.dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(App.dialog() instanceof PrivacyDialog && App.dialog().isShowing());
    }
}
