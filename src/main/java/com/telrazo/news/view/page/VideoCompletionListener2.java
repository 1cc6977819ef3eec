/*
 * When an inline ad video finishes, puts its row back to the idle look that pauseVideos also sets.
 * Inside the row's inner FrameLayout, the cover at index 1 and the image at 4 are shown, and the
 * placeholder at 2, spinner at 3 and VideoView at 0 are hidden. onItemClick attaches this listener
 * with the tapped row's view.
 */
package com.telrazo.news.view.page;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
	final NewsListPage page;
	final View view;

	VideoCompletionListener2(NewsListPage newsListPage2, View view) {
		page = newsListPage2;
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1))
				.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
		((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1))
				.getChildAt(1)).getChildAt(2).setVisibility(View.GONE);
		((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1))
				.getChildAt(1)).getChildAt(3).setVisibility(View.GONE);
		((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1))
				.getChildAt(1)).getChildAt(4).setVisibility(View.VISIBLE);
		((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1))
				.getChildAt(1)).getChildAt(0)).setVisibility(View.GONE);
	}
}
