/*
 * Turns a feed-ad reply into a Live item for LiveTextListFragment. The first ad's image and title
 * fill a Live whose votes field carries the ad key s. Both the ad info and that Live are stored
 * under s in the fragment's adInfoMap and liveMap before insertAds runs. A failed request also
 * calls insertAds, with nothing stored.
 */
package com.telrazo.news.view.fragments;

import android.content.res.Resources;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.telrazo.news.R;
import com.telrazo.news.bean.Live;

import java.util.List;

class LiveAdFeedListener implements MMUFeedListener {
    final LiveTextListFragment fragment;
    LiveAdFeedListener(LiveTextListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRequestFeedAdSuccess(String s, List<MMUAdInfo> list) {
        try {
            if (list != null && list.size() != 0) {
                Live live = new Live();
                // Only the first ad in the list is used; any others are ignored.
                live.setLiveImages(list.get(0).getContentValue("img_url"));
                live.setLiveTitle(list.get(0).getContentValue("title"));
                live.setVotes(s);
                live.setLiveContent(fragment.getActivity().getResources().getString(R.string.ad_tags));
                fragment.adInfoMap.put(s, list.get(0));
                fragment.liveMap.put(s, live);
                fragment.insertAds();

                // A separate try means a failure attaching the ad view is only printed and leaves
                // the maps and insertion already done in place.
                try {

                    list.get(0).attachAdView(fragment.listView);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFeedAdFail(String s, int i) {
        // insertAds runs on failure as well as on success.
        fragment.insertAds();
        MMLog.i("广告请求失败");
    }

    @Override
    public void onClicked(String s) {
        MMLog.i("广告被点击");
    }
}
