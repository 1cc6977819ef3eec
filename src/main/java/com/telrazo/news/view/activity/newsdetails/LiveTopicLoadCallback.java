/*
 * Performs the first comment load for the live text screen. It stores the topic id as the
 * activity's newsId and clears the comment list. It then adds the placeholder entry, adds the
 * time-sorted comments, removes the placeholder, and sets pull-to-load from the page size. On
 * failure it adds the placeholder and disables loading more. Both paths refresh the adapter and
 * stop the list's refresh indicator, and any exception is caught and printed.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LiveTopicLoadCallback implements CyanRequestListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveTopicLoadCallback(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onTopicLoaded((TopicLoadResp) data);
    }

    public void onTopicLoaded(TopicLoadResp resp) {
try {
    activity.newsId = resp.topic_id;
    // Clearing makes this a reload, unlike the other live load path, which appends to whatever the
    // list already holds.
    activity.commentList.clear();
    activity.addPlaceholderComment();
    ArrayList<Comment> hots = resp.hots;
    List<Comment> commentList = resp.comments;
    CBNLiveTextDetailNewActivity.TimeComparator timeComparator = activity.new TimeComparator();
    if (commentList != null) {
        Collections.sort(commentList, timeComparator);
        for (Comment comment : commentList) {
            activity.commentList.add(comment);
        }
    }
    activity.removePlaceholderComment();
    // fewer than a full page of 30 means there is nothing more to load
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
            // The placeholder added here stays in the list until a later successful load removes
            // it.
            activity.addPlaceholderComment();
            activity.listView.setPullLoadEnable(false);
            activity.commentAdapter.notifyDataSetChanged();
            activity.listView.stopRefresh();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
