/*
 * Handles the first comment load for the video news screen. The topic id is stored, and the
 * comment list is cleared and refilled with the returned comments in the order given by the
 * activity's time comparator. The adapter is then notified. A failure shows a toast instead. Both
 * paths end with onCommentLoadFinished.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.Collections;
import java.util.List;

class TopicLoadCallback implements CyanRequestListener {

    final CBNNewsDetailsVideoNewActivity activity;

    TopicLoadCallback(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onTopicLoaded((TopicLoadResp) data);
    }

    public void onTopicLoaded(TopicLoadResp resp) {
        activity.topicId = resp.topic_id;
        activity.comments.clear();
        List<Comment> commentList = resp.comments;
        // A null comment list leaves the list empty after the clear. The adapter is still
        // notified, so the old comments disappear from view.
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
