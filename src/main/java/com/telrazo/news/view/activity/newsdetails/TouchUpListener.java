/*
 * Restarts the player each time a touch on the view it is attached to ends with ACTION_UP. All
 * other actions are ignored.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.MotionEvent;
import android.view.View;

class TouchUpListener implements View.OnTouchListener {
    final ScreenChangeHandler screenHandler;

    TouchUpListener(ScreenChangeHandler handler) {
        screenHandler = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                screenHandler.activity.player.restartPlayer();//将播放器重新开始播放

                break;

            default:
                break;
        }
        // Returning false leaves every event unconsumed, so the view's own handling, such as
        // scrolling, still receives them.
        return false;
    }
}
