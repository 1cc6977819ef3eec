/*
 * Click handler for the banner ad image that reports a click on the first ad of the list it was
 * given.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.alimama.config.MMUAdInfo;

import java.util.List;

/**
 * View.OnClickListener
 */
class VideoBannerAdClickListener implements View.OnClickListener
{
    /**
     * VideoBannerAdListener
     */
    final VideoBannerAdListener owner;
    /**
     * List
     */
    final List ads;

    /**
     * 构造函数
     */
    VideoBannerAdClickListener(VideoBannerAdListener owner, List ads)
    {
        // The list is kept as passed; a click needs it to be non-empty and to hold MMUAdInfo
        // items.
        this.owner = owner;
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
