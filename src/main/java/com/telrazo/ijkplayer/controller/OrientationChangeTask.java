/*
 * Applies an orientation change on the main thread, posted by updateOrientation.
 */
package com.telrazo.ijkplayer.controller;

class OrientationChangeTask implements Runnable {
    final AdPlayerController controller;
    final boolean enterFullscreen;

    OrientationChangeTask(AdPlayerController controller, boolean enterFullscreen) {
        this.controller = controller;
        this.enterFullscreen = enterFullscreen;
    }

    /**
     * The flag holds the portrait state. true restores the portrait layout and clears the
     * fullscreen window flags. false applies the fullscreen layout and sets them. Either way it
     * then sends what code 7, MSG_HIDE_OVERLAY, and refreshes the fullscreen icon. It needs
     * handler to be non-null, so it must run before releaseResources.
     */
    @Override
    public void run() {
        controller.setKeepScreenOn(!enterFullscreen);
        if (enterFullscreen) {
            controller.restorePortraitLayout();
        } else {
            controller.enterFullscreenLayout();
            controller.setKeepScreenOn(true);
        }

        controller.handler.sendEmptyMessage(7);

        controller.updateFullscreenIcon();
    }
}
