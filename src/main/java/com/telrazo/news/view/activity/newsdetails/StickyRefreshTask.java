/*
 * A Runnable that only asks the details activity's sticky nav layout to refresh. The refresh can
 * therefore run later, at whatever point it is scheduled.
 */
package com.telrazo.news.view.activity.newsdetails;

class StickyRefreshTask implements Runnable {
    final CBNNewsDetailsActivity activity;

    StickyRefreshTask(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stickyNavLayout.refreshLayout();
    }
}
