/*
 * Gesture callbacks for the detector that VideoTouchListener builds for each ad row. Returning
 * true from onDown keeps the gesture in the detector, so AdTapListener receives the later taps;
 * scrolls and long presses keep their default behavior.
 */
package com.telrazo.news.view.page;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoTouchListener touchListener;

	VideoGestureListener(VideoTouchListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}
}
