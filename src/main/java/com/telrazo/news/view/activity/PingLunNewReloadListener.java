/*
 * Handles a reload of the topic for CBNNewsPingLunNewActivity. Unlike the first load, it empties
 * the comment list before adding the sorted results, so the list is replaced rather than extended.
 * It then refreshes the adapter, requests the count and ends the loading state. A failure only
 * ends the loading state and leaves the old list in place.
 */
package com.telrazo.news.view.activity;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 重新加载评论的监听器
 * 清空列表后重新加入评论，并调用 loadCommentCount
 */
class PingLunNewReloadListener implements CyanRequestListener<TopicLoadResp> {

    final CBNNewsPingLunNewActivity activity;

    PingLunNewReloadListener(CBNNewsPingLunNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(TopicLoadResp data) {
        reloadTopic(data);
    }

    public void reloadTopic(TopicLoadResp data) {
        activity.newsId = data.topic_id;
        // Clearing first keeps duplicates out, since the loop below adds every returned comment
        // without checking.
        activity.comments.clear();
        ArrayList<Comment> hots = data.hots;
        List<Comment> comments = data.comments;
        CBNNewsPingLunNewActivity.CommentDistanceComparator comparator =
                activity.new CommentDistanceComparator();
        if (comments != null) {
            Collections.sort(comments, comparator);
            for (Comment c : comments) {
                activity.comments.add(c);
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.loadCommentCount();
        activity.onLoadComplete();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        activity.onLoadComplete();
    }
}
