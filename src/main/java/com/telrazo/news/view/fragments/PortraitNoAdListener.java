/*
 * When the player reports that no ad is available, hides the fragment's ad box with View.GONE, so
 * it takes up no layout space.
 */
package com.telrazo.news.view.fragments;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

class PortraitNoAdListener implements MainPlayer.NoAdListener {
    final PortraitPlayVideoFragment fragment;

    PortraitNoAdListener(PortraitPlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoAd() {
        fragment.adBox.setVisibility(View.GONE);
    }
}
