/*
 * When a row's video is ready to play, updates the RotateLoading view at index 3 of the row's
 * media frame and mutes the player.
 */
package com.telrazo.news.view.page;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.victor.loading.rotate.RotateLoading;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ChannelNewsPage owner;
    final View view;

    VideoPreparedListener(ChannelNewsPage ChannelNewsPage, View view) {
        super();
        owner = ChannelNewsPage;
        this.view = view;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            FrameLayout container = (FrameLayout) ((LinearLayout) this.view).getChildAt(1);
            // stop and hide the loading spinner, then mute the video
            ((RotateLoading) ((FrameLayout) container.getChildAt(1)).getChildAt(3)).c();
            ((RotateLoading) ((FrameLayout) container.getChildAt(1)).getChildAt(3)).setVisibility(View.GONE);
            // Zero volume on both channels; any failure in these steps, such as a row with another
            // layout, is only logged.
            mediaPlayer.setVolume(0.0F, 0.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
