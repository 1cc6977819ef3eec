/*
 * Receives feed-ad callbacks from the ad SDK for a NewsFragment and shows the first returned ad as
 * a full-width banner image. On success it sizes the fragment's ad image view and loads the ad
 * image through Picasso. It then routes clicks to a NewsAdClickListener and attaches the ad to the
 * fragment's scroll view. On failure it hides the image view. When the fragment has no ad image
 * view, success changes nothing.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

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
import com.telrazo.news.utils.ErrorReporter;
import com.telrazo.news.utils.ScreenUtil;

import java.util.List;

class NewsAdFeedListener implements MMUFeedListener
{
    @Override
    public void onRequestFeedAdSuccess(String placementId, List<MMUAdInfo> adInfos)
    {
        try {
            // A null or empty ad list leaves the image view as it is.
            if (adInfos != null && adInfos.size() != 0) {
                if (newsFragment.adImageView != null) {
                    newsFragment.adImageView.setVisibility(View.VISIBLE);

                    float width = ScreenUtil.getScreenWidth((Context) newsFragment.getActivity());

                    ViewGroup.LayoutParams layoutParams = newsFragment.adImageView.getLayoutParams();
                    // The height keeps a 320:100 ratio to the screen width, using float division.
                    // For example, a 1080 px wide screen gives 1080 / 320 * 100 = 337.5, truncated
                    // to 337 px.
                    layoutParams.height = (int) (width / 320 * 100);
                    layoutParams.width = (int) (width);
                    newsFragment.adImageView.setLayoutParams(layoutParams);
                    // The image is neither read from nor written to Picasso's memory cache, and it
                    // is decoded as RGB_565. The placeholder drawable shows while loading and also
                    // on error.
                    Picasso.with(newsFragment.getActivity()).load((String) adInfos.get(0).getContentValue("img_url")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.cbn_default_tonglan).error(R.drawable.cbn_default_tonglan).config(Bitmap.Config.RGB_565).into(newsFragment.adImageView);
                    newsFragment.adImageView.setOnClickListener(new NewsAdClickListener(this, adInfos));
                    // A failure to attach is only printed, so the image and click listener set
                    // above stay in place.
                    try {
                        adInfos.get(0).attachAdView(newsFragment.scrollView);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    MMLog.i("广告请求成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure is printed and passed to ErrorReporter with the fragment's
            // activity.
            ErrorReporter.reportThrowable(newsFragment.getActivity(), e);
        }
    }

    @Override
    public void onRequestFeedAdFail(String placementId, int errNo)
    {
        if (newsFragment.adImageView != null) {
            newsFragment.adImageView.setVisibility(View.GONE);
        }
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String placementId)
    {
        MMLog.i("广告被点击");
    }

    final NewsFragment newsFragment;

    NewsAdFeedListener(NewsFragment newsFragment)
    {
        this.newsFragment = newsFragment;
    }
}
