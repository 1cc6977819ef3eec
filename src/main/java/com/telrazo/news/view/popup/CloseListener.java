/*
 * Close-button handler that starts the staggered hide through animateOut, using the layout passed
 * in from show, but only while the popup is showing.
 */
package com.telrazo.news.view.popup;

import android.view.View;
import android.widget.RelativeLayout;

class CloseListener implements View.OnClickListener {
    final ChannelPopup popup;
    final RelativeLayout layout;

    CloseListener(ChannelPopup popup, RelativeLayout layout) {
        this.popup = popup;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (popup.isShowing()) {
            popup.animateOut(layout);
        }
    }
}
