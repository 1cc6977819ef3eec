/*
 * Drives the live screen's comment count badge from a topic count response. A positive count is
 * written as text and made visible, while zero or a negative count makes the badge invisible. Both
 * branches skip the update when the count view is null. A failed request does nothing, so the
 * badge keeps its previous state.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

class LiveTopicCountCallback implements CyanRequestListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveTopicCountCallback(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onTopicCountLoaded((TopicCountResp) data);
    }

    public void onTopicCountLoaded(TopicCountResp resp) {
        LogUtil2.log(resp.count + "");
        if (resp.count > 0) {
            if (activity.commentCountText != null) {
                activity.commentCountText.setVisibility(View.VISIBLE);
                activity.commentCountText.setText(resp.count + "");
            }
        } else {
            if (activity.commentCountText != null) {
                // INVISIBLE, unlike GONE, keeps the badge's space in the layout and leaves its old
                // text in place.
                activity.commentCountText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestFailed(CyanException e) {

    }
}
