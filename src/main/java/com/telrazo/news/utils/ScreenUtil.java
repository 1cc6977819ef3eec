/*
 * Reads the screen's pixel width and height from the display metrics of the given context's
 * resources.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the screen in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The value follows the current orientation, so width and height swap when the device
        // rotates.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Short name of getScreenWidth.
     */
    public static int a(Context context) {
        return getScreenWidth(context);
    }
}
