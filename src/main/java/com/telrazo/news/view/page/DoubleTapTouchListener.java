package com.telrazo.news.view.page;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sends touches on a list row to this row's GestureDetector, also kept on owner.
 */
class DoubleTapTouchListener implements View.OnTouchListener {
    final ChannelNewsPage owner;
    final int position;
    final View view;
    private GestureDetector detector;

    DoubleTapTouchListener(ChannelNewsPage ChannelNewsPage, int i, View view) {
        super();
        owner = ChannelNewsPage;
        position = i;
        this.view = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The detector is built once per row listener. Its listeners keep the position and view
        // of this instance.
        if (detector == null) {
            detector = new GestureDetector(owner.context,
                    new TapGestureListener(this));
            detector.setOnDoubleTapListener(new DoubleTapConfirmListener(
                    this));
        }
        owner.gestureDetector = detector;
        // The return value tells Android whether this touch is consumed.
        return owner.gestureDetector.onTouchEvent(event);
    }
}
