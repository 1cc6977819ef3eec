/*
 * Click handler for the newer video page's text ad that forwards each click to the first ad in the
 * list it was built with.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.alimama.config.MMUAdInfo;

import java.util.List;

/**
 * View.OnClickListener
 */
class VideoNewFeedAdClickListener implements View.OnClickListener
{
    /**
     * VideoNewFeedAdListener
     */
    final VideoNewFeedAdListener owner;
    /**
     * List
     */
    final List ads;

    /**
     * 构造函数
     */
    VideoNewFeedAdClickListener(VideoNewFeedAdListener owner, List ads)
    {
        this.owner = owner;
        // The list must be non-empty and hold MMUAdInfo items; the owner is stored, while a click
        // reads only the list.
        this.ads = ads;
    }

    /**
     * 广告被点击
     * @param view 视图
     */
    @Override
    public void onClick(View view)
    {
        ((MMUAdInfo)ads.get(0)).onClickAd();
    }
}
