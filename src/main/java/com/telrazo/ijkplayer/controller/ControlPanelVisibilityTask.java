/*
 * Switches the player into or out of fullscreen: show exits fullscreen and false enters it. It
 * then sends message 7, refreshes the fullscreen UI and restarts the controls hide timer.
 */
package com.telrazo.ijkplayer.controller;

class ControlPanelVisibilityTask implements Runnable {
    final IjkPlayerController controller;
    final boolean show;

    ControlPanelVisibilityTask(IjkPlayerController controller, boolean show) {
        this.controller = controller;
        this.show = show;
    }

    @Override
    public void run() {
        if (controller.isControllerShowing) {
            // Cancels a pending hide (message 2) while the controls are showing, so they are not
            // hidden mid-switch.
            controller.handler.removeMessages(2);
        }

        controller.setFullscreen(!show);
        if (show) {
            controller.exitFullscreen();
        } else {
            controller.enterFullscreen();
            // The fullscreen flag is set again after enterFullscreen runs.
            controller.setFullscreen(true);
        }

        controller.handler.sendEmptyMessage(7);
        controller.updateFullscreenUi();
        // Restarts the auto-hide countdown with the configured timeout.
        controller.setControlsHideDelay(controller.controlsTimeout);
    }
}
