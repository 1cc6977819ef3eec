/*
 * Listens for system UI visibility changes and logs each one. When the navigation bar reappears
 * during fullscreen, the controls hide timer restarts.
 */
package com.telrazo.ijkplayer.controller;

import android.view.View;

import com.telrazo.ijkplayer.view.IjkVideoView;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final IjkPlayerController controller;

    SystemUiVisibilityListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        controller.logger.log("visibility", visibility + "");
        IjkVideoView videoView = controller.videoView;

        // Navigation bar shown again while in fullscreen
        if ((visibility & 2) == 0 && controller.isFullscreen) {
            // After playback has completed, the controls are left without a hide timer.
            if (controller.currentState != controller.STATE_COMPLETED) {
                controller.setControlsHideDelay(controller.controlsTimeout);
            }
        }

    }
}
