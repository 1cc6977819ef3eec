package com.telrazo.news.view.page;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sends touches on a list row to a single GestureDetector kept on owner.
 */
class DoubleTapTouchListener implements View.OnTouchListener {
    final ChannelNewsPage owner;
    final int position;
    final View view;

    DoubleTapTouchListener(ChannelNewsPage ChannelNewsPage, int i, View view) {
        super();
        owner = ChannelNewsPage;
        position = i;
        this.view = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The detector is built only once. Its listeners keep the position and view of the
        // instance that created it.
        if (owner.gestureDetector == null) {
            owner.gestureDetector = new GestureDetector(owner.context,
                    new TapGestureListener(this));
            owner.gestureDetector.setOnDoubleTapListener(new DoubleTapConfirmListener(
                    this));
        }
        // The return value tells Android whether this touch is consumed.
        return owner.gestureDetector.onTouchEvent(event);
    }
}
