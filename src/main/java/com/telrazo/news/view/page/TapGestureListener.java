/*
 * Gesture listener that a row's GestureDetector is built with in DoubleTapTouchListener.
 */
package com.telrazo.news.view.page;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DoubleTapTouchListener parent;

    TapGestureListener(DoubleTapTouchListener doubletaptouchlistener) {
        super();
        parent = doubletaptouchlistener;
    }

    /**
     * Returning true lets onTouch report the down event as handled, so the row keeps getting the
     * rest of the gesture and taps can be detected.
     */
    public boolean onDown(MotionEvent motionevent) {
        return true;
    }

    public void onLongPress(MotionEvent motionevent) {
        super.onLongPress(motionevent);
    }

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return super.onScroll(motionevent, motionevent1, f, f1);
    }
}
