package com.telrazo.ijkplayer.controller;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class AdPlayingPreparedListener implements IMediaPlayer.OnPreparedListener {
    final AdPlayerController controller;

    AdPlayingPreparedListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        controller.logger.log("playerh3", "" + String.valueOf(controller.playbackState));
        if (controller.playbackState == AdPlayerController.PlaybackState.A_IDLE_B_IDLE) {
            controller.playbackState = AdPlayerController.PlaybackState.A_PREPARED_B_IDLE;
        } else if (controller.playbackState == AdPlayerController.PlaybackState.A_PLAYING_B_PREPARING) {
            controller.playbackState = AdPlayerController.PlaybackState.A_PLAYING_B_PREPARED;
            controller.oldVideoView.targetState = 4;
        }

    }
}
