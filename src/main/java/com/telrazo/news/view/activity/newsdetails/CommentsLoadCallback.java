/*
 * Handles a comment topic load for the video news screen. On success it stores the topic id on the
 * activity, replaces the comment list with the returned comments sorted by the activity's time
 * comparator, and refreshes the adapter. On failure it shows a short toast. Both paths end with
 * onCommentLoadFinished, so the activity can leave its loading state.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CommentsLoadCallback implements CyanRequestListener {

    final CBNNewsDetailsVideoNewActivity activity;

    CommentsLoadCallback(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onTopicLoaded((TopicLoadResp) data);
    }

    public void onTopicLoaded(TopicLoadResp resp) {
        activity.topicId = resp.topic_id;
        // Clearing first makes this a full reload, whereas the more-comments path appends to the
        // existing list.
        activity.comments.clear();
        ArrayList<Comment> hots = resp.hots;
        List<Comment> commentList = resp.comments;
        if (commentList != null) {
            Collections.sort(commentList, activity.new CommentTimeComparator());
            for (Comment comment : commentList) {
                activity.comments.add(comment);
            }
        }
        activity.commentAdapter.notifyDataSetChanged();
        activity.onCommentLoadFinished();
    }

    @Override
    public void onRequestFailed(CyanException e) {
        Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
        activity.onCommentLoadFinished();
    }
}
