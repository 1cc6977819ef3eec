/*
 * Toggles the given progress bar: a(uri, view) shows it, while the variants receiving a bitmap or
 * a failure reason hide it, so the bar goes away on either outcome.
 */
package com.telrazo.news.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 加载进度监听器
 */
class ImageLoadingProgressListener extends com.nostra13.universalimageloader.core.e.d {

	final CBNNewsDetailsShowWebImageActivity activity;
	final ProgressBar progressBar;

	ImageLoadingProgressListener(CBNNewsDetailsShowWebImageActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void a(String imageUri, View view, com.nostra13.universalimageloader.core.a.b failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void a(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

}
