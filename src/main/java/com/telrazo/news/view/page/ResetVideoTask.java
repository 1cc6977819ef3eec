/*
 * Restores a video ad row to its idle look 200 ms after AdTapListener has fired the ad click and
 * paused the video. It hides the VideoView, placeholder and spinner at indexes 0, 2 and 3 of the
 * row's inner FrameLayout, and shows the cover at 1 and the image at 4.
 */
package com.telrazo.news.view.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class ResetVideoTask implements Runnable {
	final AdTapListener listener;

	ResetVideoTask(AdTapListener adtaplistener) {
		listener = adtaplistener;
	}

	@Override
	public void run() {
		listener.touchListener.view.invalidate();
		((FrameLayout) ((FrameLayout) ((LinearLayout) listener.touchListener.view)
				.getChildAt(1)).getChildAt(1)).getChildAt(0).setVisibility(View.GONE);
		((FrameLayout) ((FrameLayout) ((LinearLayout) listener.touchListener.view)
				.getChildAt(1)).getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
		((FrameLayout) ((FrameLayout) ((LinearLayout) listener.touchListener.view)
				.getChildAt(1)).getChildAt(1)).getChildAt(2).setVisibility(View.GONE);
		((FrameLayout) ((FrameLayout) ((LinearLayout) listener.touchListener.view)
				.getChildAt(1)).getChildAt(1)).getChildAt(3).setVisibility(View.GONE);
		((FrameLayout) ((FrameLayout) ((LinearLayout) listener.touchListener.view)
				.getChildAt(1)).getChildAt(1)).getChildAt(4).setVisibility(View.VISIBLE);
		// The page's adapter is notified so the list redraws with the reset row.
		listener.touchListener.page.adapter.notifyDataSetChanged();

	}
}
