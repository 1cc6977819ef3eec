/*
 * Receives feed ad results for the video news screen. On success with at least one ad, it sizes
 * the ad image view to the screen width and loads the first ad's "img_url" with Picasso, bypassing
 * the memory cache. It also sets an AdClickListener so taps go to the first ad, and attaches that
 * ad to the ad layout. On failure it hides the image view; clicks are only logged. Exceptions in
 * the success path are caught and printed.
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

class NewsDetailsAdListener implements MMUFeedListener {

    final CBNNewsDetailsVideoNewActivity activity;

    NewsDetailsAdListener(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFeedAdSuccess(String logicSlotId, final List<MMUAdInfo> adInfoList) {
        try {
            // A null or empty list returns before the view is touched, so its visibility stays as
            // it was.
            if (adInfoList == null || adInfoList.size() == 0) {
                return;
            }
            if (activity.adImageView != null) {
                activity.adImageView.setVisibility(View.VISIBLE);
                float width = ScreenUtil.getScreenWidth((Context) activity.context);
                // banner keeps a 320:100 aspect ratio across the screen width
                ViewGroup.LayoutParams layoutParams = activity.adImageView.getLayoutParams();
                // For example, a 1080-pixel-wide screen gives 1080 / 320 * 100 = 337.5 in float
                // arithmetic, which the cast truncates to a height of 337.
                layoutParams.height = (int) (width / 320 * 100);
                layoutParams.width = (int) (width);
                activity.adImageView.setLayoutParams(layoutParams);
                Picasso.with(activity.context).load(adInfoList.get(0).getContentValue("img_url")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.cbn_default_tonglan).error(R.drawable.cbn_default_tonglan).config(Bitmap.Config.RGB_565).into(activity.adImageView);
                activity.adImageView.setOnClickListener(new AdClickListener(this, adInfoList));
                MMLog.i("广告请求成功");
                try {
                    // A failure in attaching is caught and printed on its own. The image and click
                    // listener are already in place by then.
                    adInfoList.get(0).attachAdView(activity.adLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFeedAdFail(String logicSlotId, int reason) {
        if (activity.adImageView != null) {
            activity.adImageView.setVisibility(View.GONE);
        }
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String logicSlotId) {
        MMLog.i("广告被点击");
    }
}
