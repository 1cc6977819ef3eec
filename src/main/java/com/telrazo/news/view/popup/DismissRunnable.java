/*
 * animateOut posts this runnable to dismiss the channel popup once the staggered hide delays have
 * passed.
 */
package com.telrazo.news.view.popup;

class DismissRunnable implements Runnable {
    final ChannelPopup popup;

    DismissRunnable(ChannelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
