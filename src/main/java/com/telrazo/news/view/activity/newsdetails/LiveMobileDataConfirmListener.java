/*
 * Handles the positive button of the live screen's mobile data warning. It enables the orientation
 * listener, hides the play button and video background, starts the player, and then posts a
 * "pause" playback event on the default EventBus. A failure in posting is caught, and the player
 * has already been started by then.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;

class LiveMobileDataConfirmListener implements DialogInterface.OnClickListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveMobileDataConfirmListener(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.orientationListener.enable();
        activity.playButton.setVisibility(View.GONE);
        activity.videoBackground.setVisibility(View.GONE);
        activity.player.play();
        try {
            EventBus.getDefault().post(new PlaybackEvent("pause"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
