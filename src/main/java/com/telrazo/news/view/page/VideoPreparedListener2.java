/*
 * Once an inline ad video is ready, hides the RotateLoading at index 3 of the row's inner
 * FrameLayout and sets both volumes to zero. List ads therefore play silently until onCompletion
 * or pauseVideos resets the row.
 */
package com.telrazo.news.view.page;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.victor.loading.rotate.RotateLoading;

/**
 * 列表页的视频播放
 *
 */
class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
	final NewsListPage page;
	final View view;

	VideoPreparedListener2(NewsListPage newsListPage2, View view) {
		page = newsListPage2;
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			((RotateLoading) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
					.getChildAt(1)).getChildAt(1)).getChildAt(3)).c();
			((RotateLoading) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
					.getChildAt(1)).getChildAt(1)).getChildAt(3))
					.setVisibility(View.GONE);
			mp.setVolume(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
