/*
 * Reads and writes single typed values in a SecuritySharedPreference store named by FILE_NAME. get
 * picks the typed getter from the runtime type of the default it is given, and put picks the typed
 * setter from the runtime type of the value. Each call opens its own SecuritySharedPreference
 * instance, and put commits its one change before returning.
 */
package com.evderen.vibrator.utils;

import android.content.Context;

import com.evderen.vibrator.security.SecuritySharedPreference;

/*
 * SharedPreferences存储
*/
public class SPUtils {
    /**
     * ThemeUtils.getCurrentTheme opens a store with this same name, so theme values saved through
     * put are the ones it reads.
     */
    public static final String FILE_NAME = "theme";

    /**
     * If defaultObject is null or of an unhandled type such as Double, no branch matches and null
     * is returned.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        Object object = null;
        SecuritySharedPreference sp = new SecuritySharedPreference(context, FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            object = sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            object = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            object = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            object = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            object = sp.getLong(key, (Long) defaultObject);
        }
        return object;
    }

    public static void put(Context context, String key, Object value) {
        SecuritySharedPreference sp = new SecuritySharedPreference(context, FILE_NAME, Context.MODE_PRIVATE);
        SecuritySharedPreference.SecurityEditor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as text, so a Double 1.5 is saved as "1.5" and must be read
            // back with a String default. A null value throws NullPointerException here.
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

}
