/*
 * Updates the video news screen's comment count view from a topic count response. A positive count
 * is shown as text; zero or less makes the view invisible while keeping its space. A null view is
 * skipped in both branches, and a failed request changes nothing.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

class TopicCountBadgeCallback implements CyanRequestListener {

    final CBNNewsDetailsVideoNewActivity activity;

    TopicCountBadgeCallback(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onTopicCountLoaded((TopicCountResp) data);
    }

    public void onTopicCountLoaded(TopicCountResp resp) {
        LogUtil2.log(resp.count + "");
        // For example, a count of 5 shows "5". A count of 0 hides the view and leaves its previous
        // text unchanged.
        if (resp.count > 0) {
            if (activity.commentCountView != null) {
                activity.commentCountView.setVisibility(View.VISIBLE);
                activity.commentCountView.setText(resp.count + "");
            }
        } else {
            if (activity.commentCountView != null) {
                activity.commentCountView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestFailed(CyanException e) {
    }
}
