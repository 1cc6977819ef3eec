/*
 * Takes the result of a Cyan SDK request and shows its count as text in the activity's comment
 * count view. A failed request leaves the view unchanged.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

class CommentCountListener implements CyanRequestListener {
    final CBNNewsDetailsDrawsActivity activity;

    CommentCountListener(CBNNewsDetailsDrawsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object response) {
        // The cast assumes the request was a topic count query. Any other response type throws
        // ClassCastException here.
        TopicCountResp resp = (TopicCountResp) response;
        showCommentCount(resp);
    }

    public void showCommentCount(TopicCountResp resp) {
        LogUtil2.log(resp.count + "");
        // Adding an empty string turns the int count into text, so a count of 12 shows as "12".
        activity.commentCountView.setText(resp.count + "");
    }

    @Override
    public void onRequestFailed(CyanException e) {
    }
}
