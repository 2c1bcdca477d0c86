/*
 * Shared base for the app's lazily built fragments. onCreate opens the private "setting"
 * preference store and one editor for subclasses to use. The other helpers act on the host
 * activity obtained through getActivity(), so they need the fragment to be attached. They cover
 * theme colour lookup, drawing content under the system bars, copying to the clipboard and showing
 * toasts. showToast and showToastTime share a single Toast, so the newest message replaces the one
 * on screen instead of queuing behind it.
 */
package com.evderen.vibrator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.ThemeUtils;
import com.shizhefei.fragment.LazyFragment;

public class BaseActivity extends LazyFragment {
    public static String TAG = "BaseActivity";
    /**
     * Null until showToast or showToastTime first runs; after that the same Toast is reused for
     * every message.
     */
    public Toast toast;
    public SecuritySharedPreference setup;
    public SecuritySharedPreference.SecurityEditor setEditor;

    /**
     * 初始化主题
     */
    private void initTheme() {
        ThemeUtils.Theme currentTheme = ThemeUtils.getCurrentTheme(getActivity());
        ThemeUtils.changeTheme(getActivity(), currentTheme);
    }

    /**
     * 把view铺满全屏，包括statusbar和navigationbar,显示statusbar和navigationbar
     */
    public void FullTrans() {
        Window window = getActivity().getWindow();
        // Clearing translucent navigation and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the bar colours itself. The layout flags let content extend under both
        // bars, and the navigation bar is painted black.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.BLACK);
    }

    //复制到剪贴板
    @SuppressLint("WrongConstant")
    public void copydate(String text) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        cmb.setText(text);
        Toast.makeText(getActivity(), "已复制:" + text, 1688).show();
    }

    /**
     * 获取强调色
     */
    public int getColorAccent() {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, an attribute that points to a colour resource is followed
        // to its final value, so data holds the ARGB int.
        getActivity().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        return typedValue.data;
    }

    /**
     * 获取主要颜色
     */
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * 获取更深颜色
     */
    public int getColorPrimaryDark() {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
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
        // setup and setEditor stay null until onCreate has run. The editor is created once here
        // and reused for every write.
        setup = new SecuritySharedPreference(getActivity(), "setting", Context.MODE_PRIVATE);
        setEditor = setup.edit();
    }

    /**
     * 设置状态栏背景状态
     */
    public void setStatusBar() {
        FullTrans();
    }

    private void setRootView(Activity activity, boolean fitSystemWindows) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // Only direct children of the content frame are visited. Each ViewGroup child gets the
        // same flag for fitting system windows and for clipping to padding; plain View children
        // are skipped.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(fitSystemWindows);
                ((ViewGroup) childView).setClipToPadding(fitSystemWindows);
            }
        }
    }

    /**
     * 显示信息
     *
     * @param text
     */
    public void showToast(String text) {
        // On reuse only the text changes, so a duration set earlier by showToastTime stays in
        // effect here.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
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
            toast = Toast.makeText(getActivity(), text, Time);
        } else {
            toast.setText(text);
            toast.setDuration(Time);
        }
        toast.show();
    }
}
