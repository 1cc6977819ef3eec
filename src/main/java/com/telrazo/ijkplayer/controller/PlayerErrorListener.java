/*
 * Recovers from player errors by showing the loading state and restarting playback. The restart
 * resumes non-live video and reconnects live video. The error is always forwarded to
 * errorListener.
 */
package com.telrazo.ijkplayer.controller;

import com.telrazo.ijkplayer.utils.NetworkUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    final IjkPlayerController controller;

    PlayerErrorListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        controller.setState(controller.STATE_LOADING);

        try {
            if (!controller.isLive) {
                // Restart and resume from the last known position
                controller.startPlayback();
                if (IjkPlayerController.playTimeMillis > 0L) {
                    controller.videoView.seekTo((int) IjkPlayerController.playTimeMillis);
                }
            } else if (NetworkUtils.isConnected(controller.context) && extra == -1) {
                controller.startPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        controller.errorListener.onError(what, extra);
        // Returning true reports the error as handled to the player.
        return true;
    }
}
