/*
 * Reads and writes login-related values in one private SharedPreferences file named login_config,
 * through static put, get and clear methods keyed by the strings in KEY. Every method opens the
 * file on first use and caches it in the static prefs field, so later calls reuse that instance.
 * Each write opens an editor, changes a single key or clears all keys, and commits synchronously
 * before returning.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefLoginUtil {

    public static final boolean DEBUG = false;
    @SuppressWarnings("unused")
    private static String TAG = SharePrefLoginUtil.class.getSimpleName();
    private static final String PREFS_NAME = "login_config";

    /**
     * Shared by every method and null until the first call; after that, the Context passed to
     * later calls is not used to open the file.
     */
    private static SharedPreferences prefs = null;

    /**
     * SharePreference Key
     */
    public static interface KEY {
        /**
         * 基本信息
         */
        public final String USER_LOGIN_NAME = "user_login_name";
        public final String USER_NAME = "user_name";
        public final String USER_PASSWORD = "user_password";
        public final String USER_PHONE_NUMBER = "user_phonenumber";
        public final String USER_ID = "user_id";
        public final String USER_EMAIL = "user_email";
        public final String PROVINCE = "province";
        public final String CITY = "city";
        /**
         * The stored key string is spelled avater, and values already saved are found only under
         * that exact spelling.
         */
        public final String AVATAR = "avater";
        public final String GENDER = "gender";
        /**
         * 三方登录
         */
        public final String OID = "oid";
        public final String ACCESS_TOKEN = "access_token";
        public final String REFRESH_TOKEN = "refresh_token";

        public final String USER_LOGIN_IS_SUCCESS = "user_login_is_success";
        public final String USER_LOGIN_IS_NEED = "user_login_is_need";

        public final String SINA_TOKEN = "sina_token";
        public final String QQ_TOKEN = "qq_token";
        public final String OPEN_ID = "open_id";
    }

    /**
     * 类型为boolean的值
     */
    public static void putBoolean2(Context context, String key, boolean value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes to disk before returning and gives back a success flag, which is not
        // checked here.
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * 类型为String的值
     */
    public static void putString2(Context context, String key, String value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Same effect as clear2: it removes every key in login_config, not only the login entries
     * listed in KEY.
     */
    public static void clear3(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * 类型为Long的值
     */
    public static void putLong2(Context context, String key, long value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * 类型为Int的值
     */
    public static void putInt2(Context context, String key, int value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * 类型为Float的值
     */
    public static void putFloat2(Context context, String key, float value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putFloat(key, value).commit();
    }


    public static String getString(Context context, String key,
                                   String defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns defValue once clear2 or clear3 has run, since those remove the key.
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 清空SharedPreferences数据
     */
    public static void clear2(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The removal of all keys is committed synchronously; afterwards every getter returns its
        // defValue until values are put again.
        prefs.edit().clear().commit();
    }

}
