/*
 * Stops, releases and resets the controller's video view on a separate thread.
 */
package com.telrazo.ijkplayer.controller;

class PlayerStartThread extends Thread {
    final IjkPlayerController controller;

    PlayerStartThread(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        super.run();
        // Playback is stopped before release and reset.
        controller.videoView.stopPlayback();
        controller.videoView.release(true);
        controller.videoView.reset();
    }
}
