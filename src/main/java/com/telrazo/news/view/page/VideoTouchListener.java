package com.telrazo.news.view.page;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
	final NewsListPage page;
	final int position;
	final View view;

	VideoTouchListener(NewsListPage page, int position, View view) {
		this.page = page;
		this.position = position;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// One detector per page, built with this first listener; later touches on any row reuse it
		// along with its position and view.
		if (page.gestureDetector == null) {
			page.gestureDetector = new GestureDetector(page.context, new VideoGestureListener(this));
			page.gestureDetector.setOnDoubleTapListener(new AdTapListener(this));
		}
		return page.gestureDetector.onTouchEvent(event);
	}
}
