/*
 * Touch listener for a NewsPage that never consumes an event, leaving all touches to normal view
 * handling.
 */
package com.telrazo.news.view.page;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
	final NewsPage newsPage;

	NoopTouchListener(NewsPage page) {
		newsPage = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
