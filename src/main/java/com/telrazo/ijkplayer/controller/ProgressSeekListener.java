/*
 * Maps seek-bar drags on the main player to playback positions, treating progress as a fraction of
 * 1000 of totalDuration. For example, progress 250 on a totalDuration of 120000 gives 30000.
 */
package com.telrazo.ijkplayer.controller;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.telrazo.ijkplayer.utils.TimeFormatter;

import tcking.github.com.giraffeplayer.R;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final IjkPlayerController controller;

    ProgressSeekListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int newPosition = (int) (controller.totalDuration * progress * 1.0 / 1000);
            if (newPosition < 0) newPosition = 0;
            String time = TimeFormatter.formatDuration(newPosition);
            // After completion, the video follows the thumb live while dragging. Otherwise the
            // seek waits for release.
            if (controller.isCompleted) { // 播放结束
                controller.videoView.seekTo(newPosition);
            }
            controller.controlPanel.findView(R.id.app_video_currentTime).setText2(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing progress and removing codes 1 and 2 keeps the progress loop from moving the
        // thumb, and the panel from hiding, mid-drag.
        controller.isProgressPaused = true;
        controller.handler.removeMessages(1);
        controller.handler.removeMessages(2);
        if (controller.isCompleted)
            controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.isProgressPaused = false;
        controller.gestureType = IjkPlayerController.GestureType.SCROLL;
        // Seeks only when not completed, since a completed video was already moved during the
        // drag.
        if (!controller.isCompleted)
            controller.videoView.seekTo((int) (controller.totalDuration * seekBar.getProgress() * 1.0 / 1000));
        controller.show(controller.controlsTimeout);

        controller.handler.removeMessages(1);
        // Always unmutes, even if the drag began while playing and nothing was muted. Code 1
        // restarts the progress loop. Code 4, with gestureType now SCROLL, makes ControllerHandler
        // restart the video.
        controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        controller.handler.sendEmptyMessage(1);
        controller.handler.sendEmptyMessage(4);
    }
}
