/*
 * Rebuilds the reply list of CBNNewsPingLunReplyActivity. The list is cleared and the parent
 * comment is put at index 0. The replies are sorted with CommentDistanceComparator and appended
 * after it, and then initListView builds the view. Any exception is printed and leaves the list
 * partly built; a failed request changes nothing.
 */
package com.telrazo.news.view.activity;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;

import java.util.Collections;

/**
 * 加载评论回复的监听器
 * 加载完成后将父评论放入第一位，其余回复排序后加入
 */
class PingLunReplyLoadListener implements CyanRequestListener<CommentReplyResp> {

    final CBNNewsPingLunReplyActivity activity;

    PingLunReplyLoadListener(CBNNewsPingLunReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(CommentReplyResp data) {
        handleReplies(data);
    }

    public void handleReplies(CommentReplyResp data) {
        try {
            activity.comments.clear();
            // The parent stays at index 0, which is why PingLunReplySubmitListener inserts new
            // replies at index 1.
            activity.comments.add(activity.parentComment);
            CBNNewsPingLunReplyActivity.CommentDistanceComparator comparator = activity.new CommentDistanceComparator();
            if (data.comments != null) {
                Collections.sort(data.comments, comparator);
                for (Comment c : data.comments) {
                    activity.comments.add(c);
                }
            }
            activity.initListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(CyanException exception) {
    }
}
