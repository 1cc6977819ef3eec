/*
 * Hides the activity's adBox once the player reports it has no ad, so the empty ad area takes no
 * layout space.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

class LiveTextNoAdListener implements MainPlayer.NoAdListener {

    final CBNLiveTextNewActivity activity;

    LiveTextNoAdListener(CBNLiveTextNewActivity a){
        this.activity = a;
    }

    @Override
    public void onNoAd() {
        activity.adBox.setVisibility(View.GONE);
    }
}
