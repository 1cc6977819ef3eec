/*
 * Click handler for the text feed ad that forwards each click to the first ad in the list it was
 * built with.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.alimama.config.MMUAdInfo;

import java.util.List;

/**
 * View.OnClickListener
 */
class VideoFeedAdClickListener implements View.OnClickListener
{
    /**
     * VideoFeedAdListener
     */
    final VideoFeedAdListener owner;
    /**
     * List<MMUAdInfo>
     */
    final List ads;

    /**
     * 构造函数
     */
    VideoFeedAdClickListener(VideoFeedAdListener owner, List ads)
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
