/*
 * Handles the confirm button of the mobile data dialog with the same steps PlayClickListener takes
 * on Wi-Fi. It enables orientation tracking, hides the cover and play button, and starts the
 * player. Here the "pause" playback event is posted after play() rather than before it.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;

class PlayConfirmListener implements DialogInterface.OnClickListener {
    final PlayClickListener playClickListener;

    PlayConfirmListener(PlayClickListener listener) {
        this.playClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the stored PlayClickListener.
        playClickListener.activity.orientationListener.enable();
        playClickListener.activity.videoPic.setVisibility(View.GONE);
        playClickListener.activity.playButton.setVisibility(View.GONE);
        playClickListener.activity.player.play();
        try {
            EventBus.getDefault().post(new PlaybackEvent("pause"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
