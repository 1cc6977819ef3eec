/*
 * Acts on player info events for ads. On an ad's first rendered frame, it sends the impression and
 * start tracking URLs and advances adIndex. It schedules preparation of the next ad and enabling
 * of the skip button, then starts the progress timer and marks the state playing. Every event,
 * rendering or not, is then forwarded to infoCallback.
 */
package com.telrazo.ijkplayer.controller;

import java.util.List;

import com.telrazo.ijkplayer.model.TrackingEvent;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class AdInfoListener implements IMediaPlayer.OnInfoListener {
    final AdPlayerController controller;

    AdInfoListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Report impression and start tracking for the current ad, then move on to the next one
                List<String> impressions = controller.adList.get(controller.adIndex).getImpressions();
                List<String> starts = controller.adList.get(controller.adIndex).getTrackingEvents().get(TrackingEvent.valueOf("start"));
                controller.logger.log("playerh0", starts + "\n" + impressions);
                if (impressions != null && !impressions.isEmpty()) {
                    controller.startAdThread(impressions.get(0));
                }
                if (starts != null && !starts.isEmpty()) {
                    controller.startAdThread(starts.get(0));
                }
                // After the increment, adIndex points at the next ad, which message 9 loads. Other
                // listeners use adIndex - 1 for the ad on screen.
                ++controller.adIndex;
                if (controller.playbackState == AdPlayerController.PlaybackState.A_PREPARED_B_IDLE) {
                    controller.playbackState = AdPlayerController.PlaybackState.A_PLAYING_B_PREPARING;
                    // The next ad starts preparing one second into the current one, and only when
                    // no second view is already in use.
                    controller.handler.sendEmptyMessageDelayed(9, 1000L);
                }

                // After 500 ms, message 10 attaches the click listener to the skip button.
                controller.handler.sendEmptyMessageDelayed(10, 500L);

                controller.startProgressTimer();
                controller.setPlayState(controller.STATE_PLAYING);

            // The rendering case falls through to the break here.
            default:
                break;
        }

        controller.infoCallback.onInfo(what, extra);
        return false;
    }

}
