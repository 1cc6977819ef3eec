/*
 * Writes the count from a topic count response into the video news screen's comment count view as
 * text, without changing its visibility. The view must already be bound, and a failed request is
 * ignored.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

class TopicCountCallback implements CyanRequestListener {

    final CBNNewsDetailsVideoNewActivity activity;

    TopicCountCallback(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onTopicCountLoaded((TopicCountResp) data);
    }

    public void onTopicCountLoaded(TopicCountResp resp) {
        LogUtil2.log(resp.count + "");
        // A count of 0 is written as "0"; this callback does not hide the view for it.
        activity.commentCountView.setText(resp.count + "");
    }

    @Override
    public void onRequestFailed(CyanException e) {
    }
}
