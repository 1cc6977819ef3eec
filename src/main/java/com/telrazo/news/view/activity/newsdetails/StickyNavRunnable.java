/*
 * When run, asks the news details screen's sticky nav layout to refresh its layout. A null layout
 * is skipped, and any exception is printed.
 */
package com.telrazo.news.view.activity.newsdetails;

class StickyNavRunnable implements Runnable {

    final CBNNewsDetailsActivity activity;

    StickyNavRunnable(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
try {
    if (activity.stickyNavLayout != null) {
        activity.stickyNavLayout.refreshLayout();
    }
} catch (Exception e) {
    e.printStackTrace();
}
    }
}
