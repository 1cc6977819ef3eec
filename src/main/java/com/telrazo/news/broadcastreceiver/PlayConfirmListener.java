/*
 * Positive-button handler for the mobile-data dialog; posts the same "play" event the receiver
 * sends directly when no warning is needed.
 */
package com.telrazo.news.broadcastreceiver;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

class PlayConfirmListener implements DialogInterface.OnClickListener {
    final MyBroadCastReceiver receiver;

    PlayConfirmListener(final MyBroadCastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new PlaybackEvent("play"));
    }
}
