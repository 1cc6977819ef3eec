/*
 * Cancel-button handler that only closes the share dialog; no share call is made, and any
 * exception from dismiss propagates.
 */
package com.telrazo.news.view.popup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
