package com.telrazo.news.utils;

import android.content.Context;

/**
 * dp to pixel conversion under the name the detail screens use (see CommonUtils.dipToPx).
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtils.dipToPx(context, dpValue);
    }
}
