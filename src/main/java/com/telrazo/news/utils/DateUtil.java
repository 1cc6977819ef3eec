package com.telrazo.news.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as shown in "last updated" labels, and dp to pixel conversion.
 */
public class DateUtil {

    /**
     * "MM-dd HH:mm" of now.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of now.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The refresh label text: "最后更新：" and the current time.
     */
    public static String getCurrentTimeText() {
        return "最后更新：" + getCurrentTime();
    }

    /**
     * dp to pixels on this screen, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return CommonUtils.dipToPx(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * Short name of dip2px.
     */
    public static int a(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
