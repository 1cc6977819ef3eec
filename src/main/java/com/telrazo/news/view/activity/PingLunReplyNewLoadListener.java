/*
 * Rebuilds the reply list of CBNNewsPingLunReplyNewActivity. The parent comment goes first and the
 * server's replies follow in the order they arrive, then initListView builds the view. Exceptions
 * are printed and leave the list partly built; a failed request leaves the screen as it was.
 */
package com.telrazo.news.view.activity;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;

/**
 * 加载评论回复（新版）的监听器
 * 加载完成后父评论放第一位，回复按返回顺序加入
 */
class PingLunReplyNewLoadListener implements CyanRequestListener<CommentReplyResp> {

    final CBNNewsPingLunReplyNewActivity activity;

    PingLunReplyNewLoadListener(CBNNewsPingLunReplyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(CommentReplyResp data) {
        handleReplyNewReplies(data);
    }

    public void handleReplyNewReplies(CommentReplyResp data) {
        try {
            activity.comments.clear();
            // Index 0 holds the parent, and PingLunReplyNewSubmitListener inserts new replies at
            // index 1 on that basis.
            activity.comments.add(activity.parentComment);
            activity.new CommentRecencyComparator();
            if (data.comments != null) {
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
