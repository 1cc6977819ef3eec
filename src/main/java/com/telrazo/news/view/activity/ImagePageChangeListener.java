/*
 * Keeps the image viewer in step with the pager. On each selection the counter shows a 1-based
 * number (page 0 shows 1), that page's scale is reset, and position is stored for
 * SaveImageClickListener.
 */
package com.telrazo.news.view.activity;

import android.support.v4.view.ViewPager;

/**
 * 图片翻页监听器
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final CBNNewsDetailsShowWebImageActivity activity;

	ImagePageChangeListener(CBNNewsDetailsShowWebImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndexText.setText((position + 1) + "");
		activity.imageViews[position].resetScale();
		activity.position = position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
