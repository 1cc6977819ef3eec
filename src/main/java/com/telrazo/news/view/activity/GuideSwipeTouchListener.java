/*
 * Watches touches on the guide pages of CBNGuideActivity. On the last page, a horizontal swipe
 * that is long enough between finger down and finger up leaves the guide through goHome. It only
 * observes, and returning false lets the view handle every event as usual.
 */
package com.telrazo.news.view.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class GuideSwipeTouchListener implements View.OnTouchListener {
    final CBNGuideActivity activity;
    /**
     * Coordinates from the last ACTION_DOWN (0) and ACTION_UP (1). Other actions, such as moves,
     * change nothing.
     */
    float downX;
    float downY;
    float upX;
    float upY;

    GuideSwipeTouchListener(CBNGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case 1:
                upX = motionEvent.getX();
                upY = motionEvent.getY();
                WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                // Screen width in pixels, read again at every lift.
                int width = size.x;
                // A swipe of at least a fifth of the screen on the last page leaves the guide
                if (activity.currentPage == activity.pageViews.size() - 1) {
                    // width / 5 is integer division. On a 1080-pixel screen the threshold is 216,
                    // so a swipe of 216 pixels in either direction counts. The vertical distance
                    // is not checked.
                    if (Math.abs(downX - upX) >= width / 5) {
                        try {
                            activity.goHome();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
        }

        return false;
    }
}
