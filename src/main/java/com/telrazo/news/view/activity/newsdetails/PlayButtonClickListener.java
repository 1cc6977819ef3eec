/*
 * Decides how a tap on the play button starts the video news player. With no network it shows a
 * toast and returns. On Wi-Fi, or when the stored mobile viewing setting is true, it starts
 * playback at once and posts a "pause" playback event. Otherwise it shows a warning dialog whose
 * buttons are handled by MobileDataCancelListener and MobileDataConfirmListener.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.app.AlertDialog;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;

class PlayButtonClickListener implements View.OnClickListener {

    final CBNNewsDetailsVideoNewActivity activity;

    PlayButtonClickListener(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            activity.showToast("当前网络未连接，请设置网络。");
            return;
        }
        // The setting is read with a default of false, so on mobile data the dialog appears unless
        // that setting has been stored as true.
        if (NetworkUtil.isWifiConnected(activity) || SharePrefUtil.getBoolean(activity.context, "settings_3G_4G_guankan", false)) {
            activity.orientationListener.enable();
            activity.playButton.setVisibility(View.GONE);
            activity.videoBgView.setVisibility(View.GONE);
            activity.player.play();
            try {
                EventBus.getDefault().post(new PlaybackEvent("pause"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AlertDialog builder = new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("您当前使用的是流量数据 建议您使用wifi网络")
                    .setNegativeButton("退出", new MobileDataCancelListener(this))
                    .setPositiveButton("确定", new MobileDataConfirmListener(this))
                    .create();
            builder.show();
        }
    }
}
