/*
 * Handles taps on a playing video ad row, through the GestureDetector that VideoTouchListener
 * builds. A confirmed single tap on an ad-tagged row does three things: it fires the click for the
 * MMUAdInfo stored under that row's ad id, rewinds and pauses the row's VideoView, and posts
 * ResetVideoTask to restore the idle look 200 ms later.
 */
package com.telrazo.news.view.page;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.telrazo.news.R;
import com.telrazo.news.utils.StringUtils2;

class AdTapListener implements GestureDetector.OnDoubleTapListener {
	final VideoTouchListener touchListener;

	AdTapListener(VideoTouchListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// 跳转到广告页面逻辑代码
		try {
			// The row is looked up by the position captured when VideoTouchListener was created,
			// so it matches the row that started playback.
			if (StringUtils2.isEqual(touchListener.page.context.getResources()
					.getString(R.string.ad_tags), touchListener.page.newsList
					.get(touchListener.position).getTags())) {
				try {
					touchListener.page.adInfoMap.get(
							touchListener.page.newsList
									.get(touchListener.position)
									.getNewsAuthor()).onClickAd();
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) touchListener.view)
							.getChildAt(1)).getChildAt(1)).getChildAt(0))
							.seekTo(0);
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) touchListener.view)
							.getChildAt(1)).getChildAt(1)).getChildAt(0))
							.pause();
					// ResetVideoTask reaches the row's view back through this listener's
					// touchListener.
					touchListener.view.postDelayed(new ResetVideoTask(this), 200);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return true;
			}
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}

		// Any tap is consumed, whether or not the row is an ad.
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
