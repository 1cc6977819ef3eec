/*
 * Routes clicks on the main player's controls to IjkPlayerController: fullscreen toggle,
 * play/pause, replay, finish and rotation lock. It reads and changes the controller's
 * package-visible fields directly.
 */
package com.telrazo.ijkplayer.controller;

import android.content.pm.ActivityInfo;
import android.view.View;

import tcking.github.com.giraffeplayer.R;

class ControllerClickListener implements View.OnClickListener {
    final IjkPlayerController controller;

    ControllerClickListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_video_fullscreen) {
            controller.toggleFullscreen();

        } else if (v.getId() == R.id.app_video_play) {
            controller.togglePlayPause();
            controller.show(controller.controlsTimeout);

        } else if (v.getId() == R.id.app_video_replay_icon) {
            // Replay re-enables the seek bar and the box click before toggling, because
            // togglePlayPause restarts playback.
            controller.seekBar.setEnabled(true);
            controller.videoBox.setClickable(true);
            controller.togglePlayPause();

        } else if (v.getId() == R.id.app_video_finish) {
            // Finish leaves fullscreen when it is on and only closes the activity from the normal
            // layout.
            if (controller.isFullscreen) {//退出全屏
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                controller.exitFullscreen();
                controller.updateFullscreenUi();
            } else {
                controller.activity.finish();
            }
        } else if (v.getId() == R.id.app_video_lock) {// 锁定
            // While isAutoRotate is true, the click switches it off and hands orientation to the
            // sensor. Otherwise it switches it on and calls unlockOrientation.
            if (controller.isAutoRotate) {
                controller.controlPanel.findView(R.id.app_video_lock).setImageRes(R.drawable.video_unlock);
                controller.isAutoRotate = false;
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            } else {
                controller.controlPanel.findView(R.id.app_video_lock).setImageRes(R.drawable.video_lock);
                controller.isAutoRotate = true;
                controller.unlockOrientation();
            }
        }
    }
}
