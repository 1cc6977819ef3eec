/*
 * Handles the negative button of the mobile data warning and only dismisses the dialog, leaving
 * the player untouched.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;

class MobileDataCancelListener implements DialogInterface.OnClickListener {

    final PlayButtonClickListener listener;

    MobileDataCancelListener(PlayButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
