/*
 * Maps a stored integer to a Theme constant, and a Theme to an Android style resource that is
 * applied to an activity. getCurrentTheme reads the int saved under the change_theme_key string
 * from the "theme" store, which is the same store SPUtils uses. When nothing is stored it falls
 * back to BLUE's value, 2, and mapValueToTheme turns any unknown number into DEFAULT. A caller can
 * then pass the resulting Theme to changeTheme, which resolves the style and calls
 * Activity.setTheme.
 */
package com.evderen.vibrator.utils;

import android.app.Activity;
import android.content.Context;

import com.evderen.vibrator.R;
import com.evderen.vibrator.security.SecuritySharedPreference;

/**
 * Support for changing application theme at run-time.
 */
public class ThemeUtils {

    /**
     * Each constant carries the int that is persisted. The values run from 0 to 20 with no gaps or
     * repeats, so a stored number matches at most one constant.
     */
    public enum Theme {
        RED(0),              /* 珊瑚红 */
        BROWN(1),            /* 琥珀 */
        BLUE(2),
        BLUE_GREY(3),        /* 青蓝 */
        YELLOW(4),
        DEEP_PURPLE(5),      /* 青紫 */
        PINK(6),             /* 粉色 */
        GREEN(7),            /* 贵绿 */
        DEFAULT(8),          /* 默认 自定义（默认） */
        ORANGE(9),           /* 珊瑚橙 自定义 */
        YAGREE(10),
        HBlack(11),            /* 黑色主题 */
        KUANGREEN(12),         /* 绿色主题 */
        CLOUDRED(13),
        TENGLUOZI(14),         /* 紫色主题 */
        SEABLUE(15),           /* 蓝色主题 */
        GRASSGREEN(16),        /* 绿色主题 */
        COFFEEBROWN(17),
        LEMOORANGE(18),
        STARSKY(19),
        GOLD(20);                /* 金色主题 */



        /* Int Value for the Ress */
        private int mValue;

        private Theme(final int value) {
            mValue = value;
        }

        public static Theme getDefault() {
            return DEFAULT;
        }

        /**
         * Scans values() in a straight line, so 13 gives CLOUDRED, while 42 or -1 gives DEFAULT.
         */
        public static Theme mapValueToTheme(final int value) {
            for (Theme theme : Theme.values())
                if (value == theme.getIntValue())
                    return theme;
            return getDefault();
        }

        public int getIntValue() {
            return mValue;
        }

    }

    /**
     * Changes the application theme to the one provided.
     */
    public static void changeTheme(Activity activity, Theme theme) {
        final SecuritySharedPreference defaultSharedPreferences = new SecuritySharedPreference(activity,
                    "setting", Context.MODE_PRIVATE);
        defaultSharedPreferences.edit();
        if (activity == null)
            return;
        // DEFAULT has no case of its own, so it reaches the default branch and keeps DefaultTheme.
        int theme_ = R.style.DefaultTheme;
        // A null theme throws NullPointerException at this switch.
        switch (theme) {
            case RED:
                theme_ = R.style.RedTheme;
                break;
            case BROWN:
                theme_ = R.style.BrownTheme;
                break;
            case BLUE:
                theme_ = R.style.BlueTheme;
                break;
            case BLUE_GREY:
                theme_ = R.style.BlueGreyTheme;
                break;
            case YELLOW:
                theme_ = R.style.YellowTheme;
                break;
            case DEEP_PURPLE:
                theme_ = R.style.DeepPurpleTheme;
                break;
            case PINK:
                theme_ = R.style.PinkTheme;
                break;
            case GREEN:
                theme_ = R.style.GreenTheme;
                break;
            case ORANGE:
                theme_ = R.style.OrangeTheme;
                break;
            case YAGREE:
                theme_ = R.style.YaGreeTheme;
                break;
            case HBlack:
                theme_ = R.style.BlackTheme;
                break;
            case KUANGREEN:
                theme_ = R.style.KuAnGreenTheme;
                break;
            case CLOUDRED:
                theme_ = R.style.CloudRedTheme;
                break;
            case TENGLUOZI:
                theme_ = R.style.TengLuoPurpleTheme;
                break;
            case SEABLUE:
                theme_ = R.style.SeaBlueTheme;
                break;
            case GRASSGREEN:
                theme_ = R.style.GrassGreenTheme;
                break;
            case COFFEEBROWN:
                theme_ = R.style.CoffeeBrownTheme;
                break;
            case LEMOORANGE:
                theme_ = R.style.LemonOrangeTheme;
                break;
            case STARSKY:
                theme_ = R.style.StartSkyGrayTheme;
                break;
            case GOLD:
                theme_ = R.style.GOLDTheme;
                break;
            default:
                theme_ = R.style.DefaultTheme;
                break;

        }
        // setTheme only styles views inflated after it runs, so the activity must call this before
        // setContentView.
        activity.setTheme(theme_);
    }

    /**
     * Returns the theme currently set as default
     */
    public static Theme getCurrentTheme(Context context) {
        // The store name matches SPUtils.FILE_NAME, so an Integer saved with SPUtils.put under the
        // same key is read here.
        final SecuritySharedPreference defaultSharedPreferences = new SecuritySharedPreference(context,
                    "theme", Context.MODE_PRIVATE);
        defaultSharedPreferences.edit();
        // The key text comes from the change_theme_key string resource. If no value is stored yet,
        // the result is BLUE (2), not DEFAULT.
        final int theme = defaultSharedPreferences.getInt(
                context.getResources().getString(R.string.change_theme_key),
                Theme.BLUE.getIntValue());
        // For example, a stored 11 maps to HBlack, and a stored 8 maps to DEFAULT.
        return Theme.mapValueToTheme(theme);
    }
}
