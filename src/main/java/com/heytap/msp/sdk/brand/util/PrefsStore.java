/*
 * Thin static wrapper over one private SharedPreferences file, which init opens with the first
 * context it receives. get and put pick the typed getter or setter from the runtime type of the
 * value given. init must run before get or put, which otherwise fail on the null prefs field.
 * Writes go through apply, so they reach disk asynchronously.
 */
package com.heytap.msp.sdk.brand.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基于SharedPreferences的简易封装，支持基本类型数据的存取
 *
 */
public class PrefsStore {

    /**
     * 根据不同的类型获取对应的值，可以传入默认值
     *
     * @param key name
     * @param defaultValue defaultValue
     * @return Object
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = getPrefs();
        // The default's type selects the getter, so get(key, "") reads a string; a null or
        // unsupported default returns null, and a stored value of another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * 默认从文件MSP_BRAND_ENV_PREFS获取
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * 默认写入文件MSP_BRAND_ENV_PREFS
     *
     * @param key key
     * @param value value
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = PrefsStore.getPrefs().edit();

        //类型区分，其他类型转换成String
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value == null) {
            // A null value returns without writing, so the existing entry is kept rather than
            // removed.
            return;
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();    // 异步提交
    }

    /**
     * init
     *
     * @param context context
     */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("msp_brand_env_prefs", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs;
}
