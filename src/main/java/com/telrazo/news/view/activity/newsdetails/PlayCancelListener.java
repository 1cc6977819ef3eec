/*
 * Handles the negative button of the mobile data dialog that PlayClickListener builds. It only
 * dismisses the dialog, so playback does not start and the cover and play button stay shown.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;

class PlayCancelListener implements DialogInterface.OnClickListener{
    final PlayClickListener playClickListener;

    PlayCancelListener(PlayClickListener listener) {
        this.playClickListener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
