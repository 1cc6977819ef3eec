/*
 * Called by the player when there is no ad to show. It hides the activity's ad video box with
 * GONE, so the box takes no layout space.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

class NoAdHideListener implements MainPlayer.NoAdListener {
    final CBNNewsDetailsActivity activity;

    NoAdHideListener(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAd() {
        activity.adVideoBox.setVisibility(View.GONE);
    }
}
