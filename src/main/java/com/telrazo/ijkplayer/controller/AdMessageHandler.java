/*
 * Runs the ad player's delayed work on the given looper, keyed by message number. Message 0 ends
 * the ads when the current ad is not playing. Message 2 hides the controls, 6 refreshes the
 * countdown text, and 8 hides the pause image. Message 9 builds a second view and loads the next
 * ad into it, and 10 enables the skip button. Every case reads and writes fields of the shared
 * AdPlayerController.
 */
package com.telrazo.ijkplayer.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.telrazo.ijkplayer.view.AdIjkVideoView;

import tcking.github.com.giraffeplayer.R;

class AdMessageHandler extends Handler {
    final AdPlayerController controller;

    AdMessageHandler(AdPlayerController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Leave the ads unless the current ad is playing
                if (controller.playerController != null && controller.videoView != null && (controller.videoView == null || controller.videoView.isPlaying())) {
                    break;
                }
                controller.viewHelper.find(R.id.app_video_skip).setOnClickListener(controller.clickListener);
                // The skip listener is attached here directly, so a still-pending message 10 is no
                // longer needed.
                controller.handler.removeMessages(10);
                controller.initPlayer();
                controller.release();
                controller.adCompleteListener.onAdComplete(controller.playerController);
                break;
            case 2:
                controller.hide();
                break;
            case 6:
                // The first tick at 9 seconds or less while autoPlay is set rewrites the text to
                // indent plus the seconds. Clearing autoPlay makes that happen once.
                if (controller.remainSeconds <= 9 && controller.autoPlay) {
                    if (controller.autoPlay) {
                        controller.adInfoBuilder.replace(controller.adInfoBuilder.indexOf(""), controller.adInfoBuilder.length(), controller.indent);
                        controller.adInfoBuilder.append(String.valueOf(controller.remainSeconds));
                        controller.autoPlay = false;
                        controller.logger.log("timeBuilder", controller.adInfoBuilder.toString());
                    }
                } else {
                    // Every later tick replaces whatever follows the last space with the new
                    // count, so "... 12" becomes "... 11".
                    controller.adInfoBuilder.replace(controller.adInfoBuilder.lastIndexOf(" ") + 1, controller.adInfoBuilder.length(), String.valueOf(controller.remainSeconds));
                }

                controller.setSkipText(controller.adInfoBuilder);
                break;
            case 8:
                if (controller.pauseImage != null) {
                    controller.pauseImage.setVisibility(View.GONE);
                }
                break;
            case 9:
                // Prepare the next ad in a second view behind the playing one
                controller.oldVideoView = new AdIjkVideoView(controller.context);
                controller.oldVideoView.setVisibility(View.GONE);
                controller.videoContainer.addView(controller.oldVideoView);
                controller.videoView.bringToFront();
                controller.oldVideoView.setVisibility(View.VISIBLE);
                controller.oldVideoView.setOnPreparedListener(controller.preparedListener);
                controller.oldVideoView.setOnInfoListener(controller.infoListener);
                controller.oldVideoView.setOnCompletionListener(controller.completionListener);
                controller.oldVideoView.setOnErrorListener(controller.errorListener);
                if (controller.adIndex < controller.adList.size()) {
                    controller.oldVideoView.setVideoPath(controller.adList.get(controller.adIndex).getMediaFiles().get(0).getUrl());
                } else {
                    // With no ad left to load, initPlayer runs instead.
                    controller.initPlayer();
                }
                break;
            case 10:
                controller.viewHelper.find(R.id.app_video_skip).setOnClickListener(controller.clickListener);
                controller.handler.removeMessages(10);
        }

    }
}
