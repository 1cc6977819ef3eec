/*
 * When the player reports that it has no ad, this hides the video news screen's ad box. The ad box
 * must already be bound when the callback fires.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

class PlayerNoAdHandler implements MainPlayer.NoAdListener {

    final CBNNewsDetailsVideoNewActivity activity;

    PlayerNoAdHandler(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAd() {
        activity.adBox.setVisibility(View.GONE);
    }
}
