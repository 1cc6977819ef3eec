/*
 * Adds a successfully submitted reply to CBNNewsPingLunReplyNewActivity without a reload. It
 * clears the reply target and builds a Comment from the sent text and the server id. The author is
 * taken from login data in debug mode and is the anonymous label otherwise. The comment is
 * inserted at index 1, just below the parent. A CommentState of type 1 carrying the parent id and
 * topic id is posted on EventBus. The list is then handed to the adapter and pageIndex is
 * incremented. A failure only shows a toast, and the field is not refilled.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.telrazo.news.R;
import com.telrazo.news.broadcastreceiver.CommentState;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 回复提交（新版）监听器
 * 回复提交成功后添加到列表位置1，发送 EventBus 通知，递增页码
 */
class PingLunReplyNewSubmitListener implements CyanRequestListener<SubmitResp> {

    final PingLunReplyNewSubmitClickListener clickListener;
    final String content;

    PingLunReplyNewSubmitListener(PingLunReplyNewSubmitClickListener clickListener, String content) {
        this.clickListener = clickListener;
        this.content = content;
    }

    @Override
    public void onRequestSucceeded(SubmitResp data) {
        handleReplyNewSubmitSuccess(data);
    }

    public void handleReplyNewSubmitSuccess(SubmitResp data) {
        // With replyTarget cleared, the next reply carries no mention unless a target is chosen
        // again.
        clickListener.activity.replyTarget = null;
        Comment comment = new Comment();
        comment.content = content;
        comment.passport = new Passport();
        comment.comment_id = data.id;
        if (AppConstants.DEBUG_MODE) {
            comment.passport.img_url = SharePrefLoginUtil.getString(clickListener.activity, "avater", "");
            comment.passport.nickname = SharePrefLoginUtil.getString(clickListener.activity, "user_name", "");
            // create_time comes from the device clock, so the local entry's time can differ from
            // the server's until the list is reloaded.
            comment.create_time = System.currentTimeMillis();
        } else {
            comment.passport.img_url = "";
            comment.passport.nickname = clickListener.activity.getResources().getString(R.string.telrazo_anonymous);
            comment.create_time = System.currentTimeMillis();
        }
        // Index 1 keeps the parent comment, placed at index 0 by PingLunReplyNewLoadListener, at
        // the top.
        clickListener.activity.comments.add(1, comment);
        try {
            CommentState commentState = new CommentState();
            commentState.setType(1);
            commentState.setComment(comment);
            commentState.setCommentId(clickListener.activity.parentComment.comment_id);
            commentState.setLastUpdated(clickListener.activity.newsId);
            EventBus.getDefault().post(commentState);
        } catch (Exception e) {
            // Event failures are only printed, so the adapter update and toast still happen.
            e.printStackTrace();
        }
        clickListener.activity.adapter.setComments(clickListener.activity.comments);
        // pageIndex grows by one for each successful reply, e.g. from 2 to 3.
        clickListener.activity.pageIndex = clickListener.activity.pageIndex + 1;
        Toast.makeText(clickListener.activity, "发表成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        Toast.makeText(clickListener.activity, "发表评论失败", Toast.LENGTH_SHORT).show();
    }
}
