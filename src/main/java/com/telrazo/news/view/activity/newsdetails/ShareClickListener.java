/*
 * On click, opens the details activity's current news item through NewsNavigator, using the
 * activity's context. The news value is read at click time.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.news.utils.NewsNavigator;

class ShareClickListener implements View.OnClickListener {
    final CBNNewsDetailsActivity activity;

    ShareClickListener(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsNavigator.openNewsDetail(activity.context, activity.news);
    }
}
