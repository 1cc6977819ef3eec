/*
 * Feed-ad callback that fills the video activity's banner image from the first returned ad. On
 * success it shows the image, sizes it to the screen width at a fixed 320:100 ratio, loads the
 * ad's img_url through Picasso without memory caching, installs a click listener and attaches the
 * ad to the ad layout. On failure it hides the image; SDK click callbacks are only logged.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.utils.ScreenUtil;

import java.util.List;

/**
 * MMUFeedListener
 */
class VideoBannerAdListener implements MMUFeedListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;

    /**
     * 构造函数
     * @param activity 新闻详情
     */
    VideoBannerAdListener(CBNNewsDetailsVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRequestFeedAdSuccess(String slotId, List<MMUAdInfo> ads)
    {
        try
        {
            // Nothing is shown when no ads came back or the activity has no image view.
            if(ads == null || ads.size() == 0 || activity.adImage == null)
            {
                return;
            }

            activity.adImage.setVisibility(View.VISIBLE);

            //获取屏幕的宽度
            float screenWidth = ScreenUtil.getScreenWidth((Context)activity.context);
            //获取界面中图片对应的LayoutParams
            ViewGroup.LayoutParams layoutParams = activity.adImage.getLayoutParams();
            //设置图片的高度
            layoutParams.height = (int)((screenWidth / 320) * 100);
            //设置图片的宽度
            layoutParams.width = (int)screenWidth;
            // The height follows width / 320 * 100, so a 1080-pixel-wide screen gives a 1080 by
            // 337 pixel image.
            activity.adImage.setLayoutParams(layoutParams);

            //广告图片的显示
            Picasso.with(activity.context).
                    load(ads.get(0).
                            getContentValue("img_url")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                    placeholder(R.drawable.cbn_default_tonglan).error(R.drawable.cbn_default_tonglan).
                    config(Bitmap.Config.RGB_565).into(activity.adImage);


            //监听广告点击事件
            activity.adImage.setOnClickListener(new VideoBannerAdClickListener(this, ads));
            MMLog.i("广告请求成功");

            // Attaching is caught on its own, so a failure there keeps the image, picture and
            // click listener already set up.
            try
            {
                //获取广告信息并向对应的AD中绑定对应的媒体SDK数据
                ads.get(0).attachAdView(activity.adLayout);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
            // Any other failure is printed, and the banner stays as far as it was set up.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFeedAdFail(String slotId, int code)
    {
        // Only the image is hidden on failure; the ad layout is left as it is.
        if(activity.adImage != null)
        {
            activity.adImage.setVisibility(View.GONE);
        }
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String parameters)
    {
        MMLog.i("广告被点击");
    }
}
