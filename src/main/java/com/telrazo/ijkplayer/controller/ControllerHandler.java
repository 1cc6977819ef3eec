/*
 * Handles IjkPlayerController's UI messages on the looper it is given, using plain what codes sent
 * by the controller and its listeners. Code 1 refreshes progress and reschedules itself. Codes 2,
 * 7 and 8 hide parts of the UI. Code 3 applies a pending seek. Code 4 finishes a gesture. Code 5
 * sets the title and starts the video. Code 6 shows the clock.
 */
package com.telrazo.ijkplayer.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import tcking.github.com.giraffeplayer.R;

class ControllerHandler extends Handler {
    final IjkPlayerController controller;

    ControllerHandler(IjkPlayerController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 滚动进度条
                controller.updateProgress();
                // The progress loop repeats every 1000 ms only while the seek bar is not being
                // dragged and the controls are showing. Otherwise it stops until code 1 is sent
                // again.
                if (!controller.isProgressPaused && controller.isControllerShowing) {
                    msg = obtainMessage(1);
                    sendMessageDelayed(msg, 1000);
                    controller.updatePlayButton();
                }
                break;

            case 2:
                controller.hide();
                break;

            case 5:
                controller.setTitle(controller.title);
                controller.startVideo();
                break;

            case 6:
                // 更新时间
                long timeMillis = System.currentTimeMillis();
                // Formats the current time as hours and minutes, such as 09:05, in the default
                // locale.
                String timeStr = new SimpleDateFormat("HH:mm").format(new Date(timeMillis));
                controller.controlPanel.findView(R.id.app_video_systime).setText2(timeStr);
                break;

            // End of a gesture: hides the volume and fast-forward boxes. After a SCROLL gesture on
            // non-live media it also restarts the video and hides the media controller, unless an
            // error is shown.
            case 4:
                controller.clearLastFrame();
                controller.controlPanel.findView(R.id.app_video_volume_box).hide();
                controller.controlPanel.findView(R.id.app_video_fastForward_box).hide();

                if (!controller.isLive) {
                    if (controller.gestureType == IjkPlayerController.GestureType.SCROLL) {//滚动生效
                        controller.startVideo();
                        if (!controller.isErrorShown) {
                            controller.mediaController.hide();
                        }
                    }
                }
                break;

            case 7:
                controller.controlPanel.findView(R.id.app_video_volume_box).hide();
                controller.controlPanel.findView(R.id.app_video_fastForward_box).hide();
                break;

            case 8:
                if (controller.pauseImage != null) {
                    controller.pauseImage.setVisibility(View.GONE);
                }
                break;

            case 3:
                // A seekTarget of -1 means no seek is pending. It is reset to -1 after use so the
                // seek runs once.
                if (!controller.isLive && controller.seekTarget >= 0) {
                    controller.videoView.seekTo((int) controller.seekTarget);
                    controller.seekTarget = -1;
                }
                break;
        }
    }
}
