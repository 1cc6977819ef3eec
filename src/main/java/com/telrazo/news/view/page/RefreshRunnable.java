/*
 * Restores a row to its idle state after a confirmed single tap on an ad, posted with a delay by
 * DoubleTapConfirmListener. It reaches the row view through two parent links, switches the
 * visibility of the children of the row's media frame, and then has the news adapter redraw the
 * list.
 */
package com.telrazo.news.view.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class RefreshRunnable implements Runnable {
    final DoubleTapConfirmListener parent;

    RefreshRunnable(DoubleTapConfirmListener doubletapconfirmlistener) {
        super();
        parent = doubletapconfirmlistener;
    }

    public void run() {
        this.parent.parent.view.invalidate();
        FrameLayout container = (FrameLayout) ((LinearLayout) this.parent.parent.view)
                .getChildAt(1);
        // hide the video, show the cover image and the play button again
        ((FrameLayout) container.getChildAt(1)).getChildAt(0)
                .setVisibility(View.GONE);
        ((FrameLayout) container.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
        ((FrameLayout) container.getChildAt(1)).getChildAt(2)
                .setVisibility(View.GONE);
        ((FrameLayout) container.getChildAt(1)).getChildAt(3)
                .setVisibility(View.GONE);
        ((FrameLayout) container.getChildAt(1)).getChildAt(4)
                .setVisibility(View.VISIBLE);

        // notifyDataSetChanged makes the list rebind its rows so the change shows.
        this.parent.parent.owner.newsAdapter.notifyDataSetChanged();
    }
}
