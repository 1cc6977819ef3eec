/*
 * Maps player info events onto the controller's state and forwards every event to infoListener.
 * Buffering start and end toggle between the buffering and playing states, and the first rendered
 * frame marks playing. A live stream that reports itself unseekable while active has its last
 * frame cleared.
 */
package com.telrazo.ijkplayer.controller;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
    final IjkPlayerController controller;

    PlayerInfoListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                controller.setState(controller.STATE_BUFFERING);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (controller.currentState == controller.STATE_PAUSED) {
                    // When buffering ends while paused, only the overlays are hidden, so the pause
                    // is kept.
                    controller.hideOverlays();
                } else {
                    controller.setState(controller.STATE_PLAYING);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                // Applies only to live streams that are not paused, completed or idle.
                if (controller.currentState != controller.STATE_PAUSED && controller.currentState != controller.STATE_COMPLETED && controller.currentState != controller.STATE_IDLE && controller.isLive) {
                    controller.clearLastFrame();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Last case, so no break is needed.
                controller.setState(controller.STATE_PLAYING);
        }

        controller.infoListener.onInfo(what, extra);
        return false;
    }
}
