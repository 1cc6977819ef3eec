/*
 * Handles the positive button of the video screen's mobile data warning, reaching the activity
 * through the play-button listener that created it. It enables the orientation listener, hides the
 * play button and background, starts the player and posts a "pause" event. Only a failure in
 * posting is caught.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;

class MobileDataConfirmListener implements DialogInterface.OnClickListener {

    final PlayButtonClickListener listener;

    MobileDataConfirmListener(PlayButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.activity.orientationListener.enable();
        listener.activity.playButton.setVisibility(View.GONE);
        listener.activity.videoBgView.setVisibility(View.GONE);
        listener.activity.player.play();
        try {
            EventBus.getDefault().post(new PlaybackEvent("pause"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
