/*
 * Handles every click on the ad overlay by branching on the view id. The branches cover
 * fullscreen, play/pause, opening the current ad's detail page, leaving fullscreen or closing the
 * activity, and skipping the remaining ads. All of them act through the shared AdPlayerController,
 * and its adIndex and adList choose which ad's click data is used.
 */
package com.telrazo.ijkplayer.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.telrazo.ijkplayer.AdWebviewActivity;
import com.telrazo.ijkplayer.model.AdInfo;

import tcking.github.com.giraffeplayer.R;

class AdClickListener implements View.OnClickListener {
    final AdPlayerController controller;

    AdClickListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view.getId() == R.id.app_video_fullscreen_ad) {
            controller.toggleFullscreen();
        } else if (view.getId() == R.id.app_video_play_ad) {
            controller.togglePlayPause();
        } else if (view.getId() == R.id.app_video_detail_ad || view.getId() == R.id.app_video_box_ad || view.getId() == R.id.app_video_watch_detail) {
            // AdInfoListener increments adIndex when an ad starts rendering, so adIndex - 1 is the
            // ad on screen. For example, after the first frame of ad 0, adIndex is 1 and entry 0
            // is used. When adIndex is 0, no ad has rendered yet and the first entry is used
            // instead.
            if (controller.adIndex > 0) {
                intent = new Intent(controller.context, AdWebviewActivity.class);
                intent.putExtra("AdDetailUrl", ((AdInfo) controller.adList.get(controller.adIndex - 1)).getClickInfo().getDetailUrl());
                // Only the first statistics URL is passed, so each clicked ad needs at least one
                // in its list.
                intent.putExtra("AdStatisticsUrl", ((AdInfo) controller.adList.get(controller.adIndex - 1)).getClickInfo().getStatisticsUrls().get(0));
                controller.context.startActivity(intent);
            } else {
                intent = new Intent(controller.context, AdWebviewActivity.class);
                intent.putExtra("AdDetailUrl", ((AdInfo) controller.adList.get(0)).getClickInfo().getDetailUrl());
                intent.putExtra("AdStatisticsUrl", ((AdInfo) controller.adList.get(0)).getClickInfo().getStatisticsUrls().get(0));
                controller.context.startActivity(intent);
            }
        } else if (view.getId() == R.id.app_video_finish_ad) {
            // In fullscreen, the finish button forces portrait and restores the portrait layout
            // instead of closing the activity.
            if (AdPlayerController.isFullscreen) {
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                controller.restorePortraitLayout();
                controller.updateFullscreenIcon();
            } else {
                controller.activity.finish();
            }
        } else if (view.getId() == R.id.app_video_skip) {
            controller.logger.log("clickskip", "clickskip");
            // Skipping runs the same sequence as handler message 0: initPlayer, release, then hand
            // the main playerController to the completion listener.
            controller.initPlayer();
            controller.release();
            controller.adCompleteListener.onAdComplete(controller.playerController);
        }

    }
}
