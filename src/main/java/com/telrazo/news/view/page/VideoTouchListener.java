package com.telrazo.news.view.page;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
	final NewsListPage page;
	final int position;
	final View view;
	private GestureDetector detector;

	VideoTouchListener(NewsListPage page, int position, View view) {
		this.page = page;
		this.position = position;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// One detector per row listener, built with this listener's position and view; the page
		// holds the detector of the row last touched.
		if (detector == null) {
			detector = new GestureDetector(page.context, new VideoGestureListener(this));
			detector.setOnDoubleTapListener(new AdTapListener(this));
		}
		page.gestureDetector = detector;
		return page.gestureDetector.onTouchEvent(event);
	}
}
