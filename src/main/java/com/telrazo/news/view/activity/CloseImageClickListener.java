/*
 * Click handler that simply finishes CBNNewsDetailsShowWebImageActivity.
 */
package com.telrazo.news.view.activity;

import android.view.View;

/**
 * 关闭图片页面
 */
class CloseImageClickListener implements View.OnClickListener {

	final CBNNewsDetailsShowWebImageActivity activity;

	CloseImageClickListener(CBNNewsDetailsShowWebImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
