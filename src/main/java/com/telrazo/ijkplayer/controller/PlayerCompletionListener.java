/*
 * On playback completion, a non-live stream is marked completed and a live stream is restarted.
 * Exceptions during the restart are printed.
 */
package com.telrazo.ijkplayer.controller;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    final IjkPlayerController controller;

    PlayerCompletionListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        if (!controller.isLive) {
            controller.setState(controller.STATE_COMPLETED);
        } else {
            try {
                controller.startPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // completionTask runs on both paths.
        controller.completionTask.run();
    }
}
