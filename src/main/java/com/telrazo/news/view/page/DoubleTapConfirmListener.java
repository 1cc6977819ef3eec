/*
 * Handles taps on one news list row for its DoubleTapTouchListener. A confirmed single tap on a
 * row whose News carries the ad tag reports the click to that row's ad, rewinds and pauses the
 * row's video, then posts a RefreshRunnable 200 ms later to put the row's views back. Double taps
 * are consumed with no action.
 */
package com.telrazo.news.view.page;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.alimama.config.MMUAdInfo;
import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.utils.StringUtils2;

class DoubleTapConfirmListener implements GestureDetector.OnDoubleTapListener {
    final DoubleTapTouchListener parent;

    DoubleTapConfirmListener(DoubleTapTouchListener doubletaptouchlistener) {
        super();
        parent = doubletaptouchlistener;
    }

    /**
     * Consumes double taps without doing anything with them.
     */
    public boolean onDoubleTap(MotionEvent motionevent) {
        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent motionevent) {
        return false;
    }

    /**
     * The row position is one past the matching newsList index, hence position - 1.
     */
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        // only ad items react to a single tap
        if (StringUtils2.isEqual(this.parent.owner.context.getResources().getString(
                R.string.ad_tags), ((News) this.parent.owner.newsList.get(this.parent.position - 1))
                .getTags())) {
            // The ad is looked up by the News author, which the feed listeners set to the ad slot
            // id; a missing entry or a row with a different layout throws here and is only logged.
            try {

                ((MMUAdInfo) this.parent.owner.adsByAuthor.get(((News) this.parent.owner.newsList
                        .get(this.parent.position - 1)).getNewsAuthor())).onClickAd();
                // Row layout: child 1 of the row is a FrameLayout whose own child 1 holds the
                // VideoView at index 0.
                FrameLayout container = (FrameLayout) ((LinearLayout) this.parent.view)
                        .getChildAt(1);
                ((VideoView) ((FrameLayout) container.getChildAt(1)).getChildAt(0))
                        .seekTo(0);
                ((VideoView) ((FrameLayout) container.getChildAt(1)).getChildAt(0)).pause();
                // The view swap runs later on the row view's message queue, not inside this tap
                // callback.
                this.parent.view.postDelayed(new RefreshRunnable(this), 200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true for non-ad rows too, so every confirmed tap counts as handled.
        return true;
    }
}
