/*
 * Abstract AppCompatActivity base. On creation it reapplies the stored theme, opens the private
 * "setting" preference store with one reusable editor, and lets content draw under the status and
 * navigation bars with both bars tinted in the theme's colorPrimary. Because initTheme runs before
 * FullTrans, the colour that FullTrans resolves comes from the theme just applied. It also offers
 * the same toast, clipboard and colour helpers as the fragment base, working on this activity
 * directly.
 */
package com.evderen.vibrator.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evderen.vibrator.R;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.ThemeUtils;

public abstract class BaseMainActivity extends AppCompatActivity {

    /**
     * Created with the first toast and then reused, so a new message replaces the one currently
     * showing.
     */
    public Toast toast;
    public SecuritySharedPreference setup;
    public SecuritySharedPreference.SecurityEditor setEditor;



    private void setRootView(Activity activity, boolean fitSystemWindows) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // Walks only the direct children of the content frame. Only ViewGroup children get
        // fitsSystemWindows and clipToPadding set to the given flag.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(fitSystemWindows);
                ((ViewGroup) childView).setClipToPadding(fitSystemWindows);
            }
        }
    }

    /**
     * 把view铺满全屏，包括statusbar和navigationbar,显示statusbar和navigationbar
     */
    @SuppressLint("NewApi")
    public void FullTrans() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //状态栏和导航栏使用主题主色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getColorPrimary());
            window.setNavigationBarColor(getColorPrimary());
        }
    }

    /**
     * 获取主要颜色
     */
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // resolveRefs set to true follows a referenced colour resource, so data is the final
        // colour int rather than a resource id.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    //复制到剪贴板
    @SuppressLint("WrongConstant")
    public void copydate(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        cmb.setText(text);
        Toast.makeText(this, "已复制:" + text, 1688).show();
    }

    /**
     * 获取更深颜色
     */
    public int getColorPrimaryDark() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    /**
     * 初始化主题
     */
    public void initTheme() {
        //切换主题
        ThemeUtils.Theme currentTheme = ThemeUtils.getCurrentTheme(this);
        ThemeUtils.changeTheme(this, currentTheme);
    }

    /**
     * 获取statusBar颜色
     */
    public int getStatusBarColor() {
        return getColorPrimary();
    }

    //初始化数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before anything reads theme attributes; FullTrans below resolves
        // colorPrimary from it.
        initTheme();
        setup = new SecuritySharedPreference(this, "setting", Context.MODE_PRIVATE);
        setEditor = setup.edit();
        FullTrans();
    }

    /**
     * 显示信息
     *
     * @param text
     */
    public void showToast(String text) {
        // On reuse only the text is replaced, so a duration left by showToastTime carries over.
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * The shared toast is created once; later calls change its text and duration.
     */
    public void showToastTime(String text, int Time) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Time);
        } else {
            toast.setText(text);
            toast.setDuration(Time);
        }
        toast.show();
    }
}
