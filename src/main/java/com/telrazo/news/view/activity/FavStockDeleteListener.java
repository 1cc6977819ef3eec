/*
 * Passes its fixed list position to the activity's deleteFavStock on any dialog button; the which
 * argument is not checked.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

/**
 * 自选股删除监听器
 */
class FavStockDeleteListener implements DialogInterface.OnClickListener {

	final CBNMyFavStockActivity activity;
	final int position;

	FavStockDeleteListener(CBNMyFavStockActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteFavStock(position);
	}

}
