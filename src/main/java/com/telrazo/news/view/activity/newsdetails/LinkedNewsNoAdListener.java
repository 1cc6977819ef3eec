/*
 * Player callback for the linked-news activity: when the player reports there is no ad, the
 * activity's ad container is hidden.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

/**
 * 视频广告的关闭
 */
class LinkedNewsNoAdListener implements MainPlayer.NoAdListener
{
    /**
     * CBNNewsDetailsLinkedNewActivity
     */
    final CBNNewsDetailsLinkedNewActivity activity;

    /**
     * 构造函数
     * @param activity 沉浸式视频
     */
    LinkedNewsNoAdListener(CBNNewsDetailsLinkedNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNoAd()
    {
        // GONE rather than INVISIBLE, so the ad box also gives up its layout space.
        activity.adBox.setVisibility(View.GONE);
    }
}
