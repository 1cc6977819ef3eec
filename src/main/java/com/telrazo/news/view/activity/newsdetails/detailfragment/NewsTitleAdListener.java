/*
 * Handles feed-ad callbacks for the text ad in a NewsFragment. On success it shows the ad layout
 * and sets the first ad's title as the text. It then routes clicks to an AdClickListener and
 * attaches the ad to the layout. On failure it hides the layout.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.telrazo.news.utils.ErrorReporter;

import java.util.List;

class NewsTitleAdListener implements MMUFeedListener
{
    @Override
    public void onRequestFeedAdSuccess(String placementId, List<MMUAdInfo> adInfos)
    {
        try {
            if (adInfos != null && adInfos.size() != 0) {
                // Nothing is shown unless the text view exists. If the layout is null, only the
                // text and the click listener are set, and attachAdView is given null.
                if (newsFragment.adTextView != null) {
                    if (newsFragment.adLayout != null) {
                        newsFragment.adLayout.setVisibility(View.VISIBLE);
                    }

                    newsFragment.adTextView.setText((String) adInfos.get(0).getContentValue("title"));
                    newsFragment.adTextView.setOnClickListener(new AdClickListener(this, adInfos));
                    // Attach errors are only printed, so the text and click listener stay in
                    // place.
                    try {
                        adInfos.get(0).attachAdView(newsFragment.adLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MMLog.i("广告请求成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Other failures, for example a title that is not a String, are printed and sent to
            // ErrorReporter.
            ErrorReporter.reportThrowable(newsFragment.getActivity(), e);
        }
    }

    @Override
    public void onRequestFeedAdFail(String placementId, int errNo)
    {
        if (newsFragment.adLayout != null) {
            newsFragment.adLayout.setVisibility(View.GONE);
        }
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String placementId)
    {
        MMLog.i("广告被点击");
    }

    final NewsFragment newsFragment;

    NewsTitleAdListener(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }
}
