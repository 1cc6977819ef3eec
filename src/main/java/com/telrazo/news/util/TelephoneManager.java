/*
 * Reads the display metrics of the context's resources once, at construction; both getters then
 * return those stored pixel values.
 */
package com.telrazo.news.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the device in pixels.
 */
public class TelephoneManager {

	private final DisplayMetrics metrics;

	public TelephoneManager(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public int getWidthPixels() {
		return metrics.widthPixels;
	}

	public int getHeightPixels() {
		return metrics.heightPixels;
	}
}
