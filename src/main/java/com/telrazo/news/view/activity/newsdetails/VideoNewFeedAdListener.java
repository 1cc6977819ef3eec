/*
 * Feed-ad callback for the newer video activity that fills its text ad from the first returned ad.
 * On success it shows the ad layout, sets the title, installs a click listener and attaches the ad
 * to the refresh list view; on failure it hides the ad layout.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.config.system.MMLog;

import java.util.List;

/**
 * MMUFeedListener
 */
class VideoNewFeedAdListener implements MMUFeedListener
{
    /**
     * CBNNewsDetailsVideoNewActivity
     */
    final CBNNewsDetailsVideoNewActivity activity;

    /**
     * 构造函数
     * @param activity 在线直播
     */
    VideoNewFeedAdListener(CBNNewsDetailsVideoNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRequestFeedAdSuccess(String slotId, List<MMUAdInfo> ads)
    {
        try
        {
            // No ads, or no text view to hold the title, leaves the layout in its current state.
            if(ads == null || ads.size() == 0 || activity.adTextView == null)
            {
                return;
            }

            // The layout is optional here; the title is still set when it is null.
            if(activity.adLayout != null)
            {
                activity.adLayout.setVisibility(View.VISIBLE);
            }

            activity.adTextView.setText(ads.get(0).getContentValue("title"));

            //监听广告点击事件
            activity.adTextView.setOnClickListener(new VideoNewFeedAdClickListener(this, ads));
            MMLog.i("广告请求成功");

            // Attachment failure is caught on its own, so the title and click listener stay in
            // place.
            try
            {
                //获取广告信息并向对应的AD中绑定对应的媒体SDK数据
                ads.get(0).attachAdView(activity.refreshListView);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFeedAdFail(String slotId, int code)
    {
        // SDK click callbacks are only logged in onClicked; the click itself is reported by the
        // click listener.
        if(activity.adLayout != null)
        {
            activity.adLayout.setVisibility(View.GONE);
        }
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String parameters)
    {
        MMLog.i("广告被点击");
    }
}
