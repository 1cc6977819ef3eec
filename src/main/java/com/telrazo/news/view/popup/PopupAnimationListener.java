package com.telrazo.news.view.popup;

import android.view.animation.Animation;

/**
 * Listener of the slide with rebound built by createAnimation. The slide changes nothing of the
 * popup's state, so none of the callbacks has anything to do.
 */
class PopupAnimationListener implements Animation.AnimationListener {
    final ChannelPopup popup;

    PopupAnimationListener(ChannelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
