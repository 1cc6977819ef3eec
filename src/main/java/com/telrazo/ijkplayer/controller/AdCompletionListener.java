/*
 * Runs when an ad view finishes playing. It reports the finished ad's "complete" tracking URL,
 * then takes one of two paths. If the next ad is already prepared in the second view, that view is
 * promoted and started. If the next ad is still preparing, the ad sequence ends and control passes
 * to the main player. It shares playbackState and the three video view fields with
 * AdMessageHandler, AdInfoListener and the prepared listeners.
 */
package com.telrazo.ijkplayer.controller;

import com.telrazo.ijkplayer.model.TrackingEvent;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class AdCompletionListener implements IMediaPlayer.OnCompletionListener {
    final AdPlayerController controller;

    AdCompletionListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        // Any exception is printed and swallowed. An empty impression list therefore ends here
        // instead of crashing.
        try {
            if (controller.playbackState == AdPlayerController.PlaybackState.A_PLAYING_B_PREPARED) {
                if (controller.handler != null) {
                    // Drops any pending message 0 so the handler does not end the ads while the
                    // views are being swapped.
                    controller.handler.removeMessages(0);
                }

                // With no ad left after the one that finished, this state does nothing more.
                if (controller.adIndex < controller.adList.size()) {
                    // Swap in the already prepared view for the next ad and release the finished one
                    if (hasComplete(controller.adIndex - 1)) {
                        controller.logger.log("playerh1", controller.adIndex + "==" + controller.adList.get(controller.adIndex - 1).getTrackingEvents().get(TrackingEvent.valueOf("complete")).get(0));
                        controller.startAdThread(controller.adList.get(controller.adIndex - 1).getTrackingEvents().get(TrackingEvent.valueOf("complete")).get(0));
                    }
                    // Resetting to A_PREPARED_B_IDLE lets AdInfoListener, on the promoted view's
                    // first frame, move to A_PLAYING_B_PREPARING and schedule preparation of the
                    // following ad.
                    controller.playbackState = AdPlayerController.PlaybackState.A_PREPARED_B_IDLE;
                    // spareVideoView briefly holds the finished view, while oldVideoView holds the
                    // next ad prepared by message 9. The new view is started before the old one is
                    // stopped and released.
                    controller.spareVideoView = controller.videoView;
                    controller.videoContainer.removeView(controller.spareVideoView);
                    controller.videoView = controller.oldVideoView;
                    controller.videoView.bringToFront();
                    controller.oldVideoView = null;
                    controller.videoView.start();
                    controller.spareVideoView.stopPlayback();
                    controller.spareVideoView.release(true);
                    controller.spareVideoView = null;
                }
            } else if (controller.playbackState == AdPlayerController.PlaybackState.A_PLAYING_B_PREPARING) {
                // In this state the next view is not ready, so the ad sequence ends here. Any
                // other playbackState leaves completion without effect.
                if (hasComplete(controller.adIndex - 1)) {
                    controller.startAdThread(controller.adList.get(controller.adIndex - 1).getTrackingEvents().get(TrackingEvent.valueOf("complete")).get(0));
                }
                controller.release();
                controller.adCompleteListener.onAdComplete(controller.playerController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the ad at index has at least one "complete" URL. Callers pass adIndex - 1,
     * the ad that just finished.
     */
    private boolean hasComplete(int index) {
        List<?> urls = controller.adList.get(index).getTrackingEvents().get(TrackingEvent.valueOf("complete"));
        return urls != null && !urls.isEmpty();
    }
}
