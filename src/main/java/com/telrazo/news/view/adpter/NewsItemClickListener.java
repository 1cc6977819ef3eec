/*
 * Forwards a click to NewsTextLiveTimelineNewAdapter's shareListener as onShareClick, using the
 * position fixed at construction; with no listener set, the click is ignored.
 */
package com.telrazo.news.view.adpter;

import android.view.View;

class NewsItemClickListener implements View.OnClickListener {
	final int position;
	final NewsTextLiveTimelineNewAdapter adapter;

	NewsItemClickListener(NewsTextLiveTimelineNewAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.shareListener != null) {
			adapter.shareListener.onShareClick(position, v);
		}else {
			return;
		}
	}
}
