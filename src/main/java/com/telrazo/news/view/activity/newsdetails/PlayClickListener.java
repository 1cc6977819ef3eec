/*
 * Decides what a tap on the play button does, based on the network state. With no network it shows
 * a toast. On Wi-Fi, or when the stored mobile data preference is on, it starts the video at once.
 * Otherwise it asks first in a dialog whose buttons are handled by PlayConfirmListener and
 * PlayCancelListener.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.app.AlertDialog;
import android.view.View;

import com.telrazo.news.R;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;

class PlayClickListener implements View.OnClickListener {
    final CBNNewsDetailsActivity activity;

    PlayClickListener(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.showToast(activity.getResources().getString(R.string.cbn_news_player_video_network_error));
        } else if (NetworkUtil.isWifi(activity)
                || SharePrefUtil.getBoolean(activity.context, "settings_3G_4G_guankan", false)) {
            try {
                // Posts a "pause" playback event on the default EventBus before playing. A failure
                // here is only logged, so the video still starts.
                EventBus.getDefault().post(new PlaybackEvent("pause"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Orientation tracking is enabled, and the cover image and play button are hidden,
            // before the player starts.
            activity.orientationListener.enable();
            activity.videoPic.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.GONE);
            activity.player.play();
        } else {
            // Passing this lets both dialog handlers reach the activity through the listener.
            new AlertDialog.
                    Builder(activity).setTitle(activity.getResources().getString(R.string.cbn_news_player_video_title)).setMessage(activity.getResources().getString(R.string.cbn_news_player_video_title_message)).setNegativeButton(activity.getResources().getString(R.string.cbn_news_player_video_title_quit), new PlayCancelListener(this)).setPositiveButton(activity.getResources().getString(R.string.cbn_news_player_video_title_ok), new PlayConfirmListener(this)).create().show();
        }
    }
}
