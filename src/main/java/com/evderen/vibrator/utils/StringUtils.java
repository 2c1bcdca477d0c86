package com.evderen.vibrator.utils;

/**
 * Checks and converts the space-separated vibration patterns typed by the user.
 */
public class StringUtils {

    /**
     * True for digits and spaces only, holding at least one number, e.g. "100 200".
     */
    public static boolean isNumOrSpace(String str) {
        return str.matches("[0-9 ]*[0-9][0-9 ]*");
    }

    /**
     * Trims the pattern and makes each run of spaces a single one: " 100  200 " becomes "100 200".
     */
    public static String formatStr(String str) {
        return str.trim().replaceAll(" +", " ");
    }

    /**
     * The numbers of a space-separated pattern: "0  100 200" becomes {0, 100, 200}.
     */
    public static long[] spaceStrToLongArray(String str) {
        String[] split = formatStr(str).split(" ");
        long[] pattern = new long[split.length];
        for (int i = 0; i < split.length; i++) {
            pattern[i] = Long.parseLong(split[i]);
        }
        return pattern;
    }
}
