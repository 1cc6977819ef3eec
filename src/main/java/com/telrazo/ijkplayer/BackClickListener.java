/*
 * Closes the ad web page from its back button, first dismissing the loading dialog if one exists.
 */
package com.telrazo.ijkplayer;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AdWebviewActivity activity;
		
	BackClickListener(AdWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.finish();
	}
}
