/*
 * Handles a comment-count reply for the draws details activity by showing the count on its
 * commentCountView, and hides that view when the count is zero or the request fails.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

/**
 *   查询评论数<br/>
 */
class DrawsCommentCountListener implements CyanRequestListener {

    final CBNNewsDetailsDrawsActivity activity;

    DrawsCommentCountListener(CBNNewsDetailsDrawsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object result) {

        // The result is expected to be a TopicCountResp; it is cast without checking.
        updateCommentCount(((TopicCountResp) result));
    }

    public void updateCommentCount(TopicCountResp result) {
        LogUtil2.log("" + result.count);
        // A positive count shows the view with the number. Zero or less makes it INVISIBLE, which
        // keeps its layout space, and each access checks that the view exists.
        if (result.count > 0) {
            if (activity.commentCountView != null) {
                activity.commentCountView.setVisibility(View.VISIBLE);
            }

            if (activity.commentCountView != null) {
                activity.commentCountView.setText("" + result.count);
            }
        } else {
            if (activity.commentCountView != null) {
                activity.commentCountView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestFailed(CyanException e) {
        if (activity.commentCountView != null) {
            activity.commentCountView.setVisibility(View.INVISIBLE);
        }
    }

}
