package com.telrazo.news.utils;

import android.content.Context;

/**
 * The app's settings store. It shares the preferences file of the analytics client's
 * SharePrefUtil and adds the reads and writes the app calls that the base class lacks.
 */
public class SharePrefUtil extends com.melmetor.cbnanalysis.utils.SharePrefUtil {

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        saveBoolean(ctx, key, value);
    }

    public static void putString(Context ctx, String key, String value) {
        saveString(ctx, key, value);
    }

    public static void putLong(Context ctx, String key, long value) {
        saveLong(ctx, key, value);
    }
}
