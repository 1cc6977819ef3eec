/*
 * Handles the first topic load for CBNNewsPingLunNewActivity. It stores the topic id the server
 * returned, sorts the comments with CommentDistanceComparator and appends them. It then asks for
 * the comment count, refreshes the adapter and ends the loading state. A failed load shows a toast
 * and still ends the loading state, so the view does not stay busy.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加载评论的监听器
 * 加载完成后排序加入列表，并调用 loadCommentCount
 */
class PingLunNewLoadListener implements CyanRequestListener<TopicLoadResp> {

    final CBNNewsPingLunNewActivity activity;

    PingLunNewLoadListener(CBNNewsPingLunNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(TopicLoadResp data) {
        handleTopicLoaded(data);
    }

    public void handleTopicLoaded(TopicLoadResp data) {
        // Later submits pass newsId as the topic, so it is taken from the response before anything
        // else.
        activity.newsId = data.topic_id;
        ArrayList<Comment> hots = data.hots;
        List<Comment> comments = data.comments;
        CBNNewsPingLunNewActivity.CommentDistanceComparator comparator = activity.new CommentDistanceComparator();
        if (comments != null) {
            Collections.sort(comments, comparator);
            for (Comment c : comments) {
                activity.comments.add(c);
            }
        }
        activity.loadCommentCount();
        activity.adapter.notifyDataSetChanged();
        activity.onLoadComplete();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
        activity.onLoadComplete();
    }
}
