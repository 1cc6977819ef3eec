/*
 * Receives a comment topic load for the live text screen and appends the returned comments, sorted
 * by time, to the activity's list without clearing it first. The page size of 30 decides whether
 * pull-to-load-more stays enabled. The list's refresh indicator is stopped on both success and
 * failure. Each handler catches any exception and only prints it.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Collections;
import java.util.List;

class LiveCommentsLoadCallback implements CyanRequestListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveCommentsLoadCallback(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onTopicLoaded((TopicLoadResp) data);
    }

    public void onTopicLoaded(TopicLoadResp resp) {
try {
    activity.newsId = resp.topic_id;
    List<Comment> commentList = resp.comments;
    CBNLiveTextDetailNewActivity.TimeComparator timeComparator = activity.new TimeComparator();
    if (commentList != null) {
        Collections.sort(commentList, timeComparator);
        for (Comment comment : commentList) {
            activity.commentList.add(comment);
        }
    }
    activity.removePlaceholderComment();
    // A page shorter than 30 turns off paging. A null list falls to the else branch and leaves
    // loading enabled. For example, 12 comments disable pull-load and 30 enable it.
    if (resp.comments != null && resp.comments.size() < 30) {
        activity.listView.setPullLoadEnable(false);
    } else {
        activity.listView.setPullLoadEnable(true);
    }
    activity.commentAdapter.notifyDataSetChanged();
    activity.listView.stopRefresh();
} catch (Exception e) {
    e.printStackTrace();
}
    }

    @Override
    public void onRequestFailed(CyanException e) {
try {
    Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
    activity.commentAdapter.notifyDataSetChanged();
    activity.listView.stopRefresh();
    // After a failure, pull-to-load stays off until a later successful load sets it again.
    activity.listView.setPullLoadEnable(false);
} catch (Exception ex) {
    ex.printStackTrace();
}
    }
}
