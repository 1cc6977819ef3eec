/*
 * Player callback for the portrait video activity that hides the ad container when the player
 * reports it has no ad to show.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

/**
 * 视频广告的关闭
 */
class PortraitVideoNoAdListener implements MainPlayer.NoAdListener
{
    /**
     * CBNNewsDetailsPortraitVideoActivity
     */
    final CBNNewsDetailsPortraitVideoActivity activity;

    /**
     * 构造函数
     * @param activity 竖屏的视频
     */
    PortraitVideoNoAdListener(CBNNewsDetailsPortraitVideoActivity activity)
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
