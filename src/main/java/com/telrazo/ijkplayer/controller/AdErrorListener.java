/*
 * Reacts to an ad playback error by moving the controller to the idle state and forwarding the
 * codes to errorCallback.
 */
package com.telrazo.ijkplayer.controller;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class AdErrorListener implements IMediaPlayer.OnErrorListener {
    final AdPlayerController controller;

    AdErrorListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        controller.setPlayState(controller.STATE_IDLE);
        controller.errorCallback.onError(what, extra);
        // Returning true reports the error as handled to the player.
        return true;
    }
}
