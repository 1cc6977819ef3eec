/*
 * Player callback for the video activity that hides the ad container when the player reports it
 * has no ad to show.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

/**
 * 视频广告的关闭
 */
class VideoNoAdListener implements MainPlayer.NoAdListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;

    /**
     * 构造函数
     * @param activity 直播页面
     */
    VideoNoAdListener(CBNNewsDetailsVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNoAd()
    {
        // GONE frees the space the ad box held in the layout.
        activity.adBox.setVisibility(View.GONE);
    }
}
