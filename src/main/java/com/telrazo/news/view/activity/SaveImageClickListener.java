/*
 * Downloads the picture on screen: the position ImagePageChangeListener last stored means it
 * follows the current page.
 */
package com.telrazo.news.view.activity;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
	final CBNNewsDetailsShowWebImageActivity activity;

	SaveImageClickListener(CBNNewsDetailsShowWebImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 下载当前图片
		activity.downloadImage(activity.position);
	}

}
