/*
 * Hides the live screen's title bar, top layout and top line when the player calls onScreenEnter,
 * and shows them again on onScreenExit. The exit call is what restores the header, so the two
 * callbacks work as a pair. Any exception, such as a view not yet bound, is caught and printed.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.ScreenChangeListener;

class LiveScreenChangeListener implements ScreenChangeListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveScreenChangeListener(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenEnter() {
        try {
            activity.titleBar4.setVisibility(View.GONE);
            activity.topLayout.setVisibility(View.GONE);
            activity.topLine.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenExit() {
        try {
            activity.titleBar4.setVisibility(View.VISIBLE);
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.topLine.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
