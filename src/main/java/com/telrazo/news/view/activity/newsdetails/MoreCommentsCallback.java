/*
 * Handles a next-page comment request for the video news screen. Returned comments are sorted by
 * time and appended unless the activity already contains them. The adapter is then refreshed, and
 * onCommentLoadFinished ends the loading state. A short page or a failed request moves commentPage
 * back by one, so the next request asks for the same page again.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.Collections;

class MoreCommentsCallback implements CyanRequestListener {

    final CBNNewsDetailsVideoNewActivity activity;

    MoreCommentsCallback(CBNNewsDetailsVideoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data) {
        onCommentsLoaded((TopicCommentsResp) data);
    }

    public void onCommentsLoaded(TopicCommentsResp resp) {
        // a short or empty page means the requested page was not filled, so step back
        if (resp.comments == null || resp.comments.size() == 0
                || resp.comments.size() < 30) {
            // For example, at commentPage 2 with 7 comments returned, the counter falls back to 1.
            // At page 1 nothing changes, so this code keeps the counter at 1 or more.
            if (activity.commentPage > 1) {
                activity.commentPage--;
            }
        }
        CBNNewsDetailsVideoNewActivity.CommentTimeComparator comparator = activity.new CommentTimeComparator();
        if (resp.comments != null) {
            Collections.sort(resp.comments, comparator);
        }
        if (resp != null && resp.comments != null) {
            for (Comment c : resp.comments) {
                if (!activity.containsComment(c)) {
                    activity.comments.add(c);
                }
            }
        }
        activity.commentAdapter.notifyDataSetChanged();
        activity.onCommentLoadFinished();
    }

    @Override
    public void onRequestFailed(CyanException e) {
        activity.onCommentLoadFinished();
        if (activity.commentPage > 1) {
            activity.commentPage--;
        }
    }
}
