/*
 * Play-button handler for the video activity that decides from the network state whether to start
 * playback. Without a connection it only shows a toast; on Wi-Fi, or when the stored setting
 * allows mobile-data viewing, it starts the player at once; otherwise it shows a warning dialog
 * whose confirm and cancel handlers take over.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.app.AlertDialog;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频文章播放
 */
class VideoPlayClickListener implements View.OnClickListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;

    /**
     * 构造函数
     * @param activity 直播页面
     */
    VideoPlayClickListener(CBNNewsDetailsVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Decision order: no network, then Wi-Fi or the settings_3G_4G_guankan flag (default
        // false), then the mobile-data dialog. Example: on mobile data with the flag unset, the
        // dialog is shown.
        if(!NetworkUtil.isNetworkConnected(activity))
        {
            activity.showToast("当前网络未连接，请设置网络。");
        }
        else if(NetworkUtil.isWifi(activity) || SharePrefUtil.getBoolean(activity.context, "settings_3G_4G_guankan", false))
        {
            // These start steps match the dialog's confirm handler, so both paths leave the
            // activity in the same state.
            activity.orientationListener.enable();
            activity.playButton.setVisibility(View.GONE);
            activity.videoBgView.setVisibility(View.GONE);
            activity.player.play();

            //发通知，通知所有播放器暂停播放
            try
            {
                EventBus eventBus = EventBus.getDefault();
                // Posted after play(); a bus failure is printed and does not stop the video
                // already started.
                eventBus.post(new PlaybackEvent("pause"));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            //弹出窗口提醒
            new AlertDialog.Builder(activity).setTitle("提示").setMessage("您当前使用的是流量数据 建议您使用wifi网络").setNegativeButton("退出", new VideoPlayCancelListener(this)).setPositiveButton("确定", new VideoPlayConfirmListener(this)).create().show();
        }
    }
}
