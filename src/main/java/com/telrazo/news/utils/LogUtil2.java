package com.telrazo.news.utils;

import android.util.Log;

/**
 * App log output under one tag. A null message is written as "null".
 */
public class LogUtil2 {

    private static final String TAG = "telrazo_news";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printLog(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
