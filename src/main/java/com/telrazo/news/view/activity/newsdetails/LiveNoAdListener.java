/*
 * When the player reports that it has no ad, this hides the live screen's ad layout if that view
 * exists.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

class LiveNoAdListener implements MainPlayer.NoAdListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveNoAdListener(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAd() {
        if (activity.adLayout != null) {
            activity.adLayout.setVisibility(View.GONE);
        }
    }
}
