/*
 * Handles a next-page comment request for the live text screen. New comments are appended in time
 * order, and any comment the activity already holds is skipped. When a page comes back short or
 * the request fails, the activity's page counter steps back, so the next request asks for the same
 * page number again.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.Collections;

class LiveMoreCommentsCallback implements CyanRequestListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveMoreCommentsCallback(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onCommentsLoaded((TopicCommentsResp) data);
    }

    public void onCommentsLoaded(TopicCommentsResp resp) {
try {
    // For example, at page 3 with 12 comments returned, page drops to 2. At page 1 nothing
    // changes, so this code does not take the counter below 1.
    if (resp.comments == null || resp.comments.size() == 0 || resp.comments.size() < 30) {
        if (activity.page > 1) {
            activity.page--;
        }
    }
    CBNLiveTextDetailNewActivity.TimeComparator timeComparator = activity.new TimeComparator();
    if (resp != null && resp.comments != null) {
        Collections.sort(resp.comments, timeComparator);
        for (Comment c : resp.comments) {
            if (!activity.hasComment(c)) {
                activity.commentList.add(c);
            }
        }
    }
    activity.commentAdapter.notifyDataSetChanged();
    activity.listView.stopLoadMore();
} catch (Exception e) {
    e.printStackTrace();
}
    }

    @Override
    public void onRequestFailed(CyanException e) {
try {
    activity.listView.stopLoadMore();
    if (activity.page > 1) {
        activity.page--;
    }
} catch (Exception e2) {
    e2.printStackTrace();
}
    }
}
