/*
 * Receives the player's screen enter and exit callbacks for the portrait video fragment; both
 * methods are empty, so neither event changes anything here.
 */
package com.telrazo.news.view.fragments;

import com.telrazo.ijkplayer.ScreenChangeListener;

class PortraitScreenChangeListener implements ScreenChangeListener {
    final PortraitPlayVideoFragment fragment;

    PortraitScreenChangeListener(PortraitPlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScreenEnter() {
    }

    @Override
    public void onScreenExit() {

    }
}
