/*
 * Resumes playback from a dialog button: it re-enables orientationWatcher, hides the play button
 * and tvBackground, calls player.play, then posts a PlaybackEvent tagged "pause" on the default
 * EventBus.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;

class PauseDialogClickListener implements DialogInterface.OnClickListener {

    final CBNLiveTextNewActivity activity;

    PauseDialogClickListener(CBNLiveTextNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.orientationWatcher.enable();
        activity.playButton.setVisibility(View.GONE);
        activity.tvBackground.setVisibility(View.GONE);
        activity.player.play();
        // Posting errors are caught after play has started, so playback stays resumed.
        try {
            EventBus.getDefault().post(new PlaybackEvent("pause"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
