/*
 * Hides the divider and titleBar3 while the player is in its entered screen mode and shows both
 * again on exit, so the two callbacks must stay symmetric.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.telrazo.ijkplayer.ScreenChangeListener;

class LiveTextScreenChangeListener implements ScreenChangeListener {

    final CBNLiveTextNewActivity activity;

    LiveTextScreenChangeListener(CBNLiveTextNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenEnter() {
        activity.divider.setVisibility(View.GONE);
        activity.titleBar3.setVisibility(View.GONE);
    }

    @Override
    public void onScreenExit() {
        activity.divider.setVisibility(View.VISIBLE);
        activity.titleBar3.setVisibility(View.VISIBLE);
    }
}
