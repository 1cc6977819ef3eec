/*
 * Adds a submitted reply to CBNNewsPingLunReplyActivity locally. It clears the reply target and
 * builds a Comment from the sent text and the server id. The author is taken from debug-mode login
 * data and is the anonymous label otherwise. The comment is inserted at index 1, below the parent,
 * and the list is handed to the adapter. Unlike the newer reply flow, it posts no EventBus event
 * and leaves pageIndex unchanged; a failure only shows a toast.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.telrazo.news.R;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;

/**
 * 回复提交监听器
 * 回复提交成功后将回复添加到列表位置1并刷新适配器
 */
class PingLunReplySubmitListener implements CyanRequestListener<SubmitResp> {

    final PingLunReplySubmitClickListener clickListener;
    final String content;

    PingLunReplySubmitListener(PingLunReplySubmitClickListener clickListener, String content) {
        this.clickListener = clickListener;
        this.content = content;
    }

    @Override
    public void onRequestSucceeded(SubmitResp data) {
        handleReplySubmitSuccess(data);
    }

    public void handleReplySubmitSuccess(SubmitResp data) {
        // Clearing replyTarget means the next reply carries no mention until a target is chosen
        // again.
        clickListener.activity.replyTarget = null;
        Comment comment = new Comment();
        comment.content = content;
        comment.passport = new Passport();
        comment.comment_id = data.id;
        if (AppConstants.DEBUG_MODE) {
            comment.passport.img_url = SharePrefLoginUtil.getString(clickListener.activity, "avater", "");
            comment.passport.nickname = SharePrefLoginUtil.getString(clickListener.activity, "user_name", "");
            // The time is the device clock at the moment of success, not a server value.
            comment.create_time = System.currentTimeMillis();
        } else {
            comment.passport.img_url = "";
            comment.passport.nickname = clickListener.activity.getResources().getString(R.string.telrazo_anonymous);
            comment.create_time = System.currentTimeMillis();
        }
        // Index 1 keeps the parent comment, placed at index 0 by PingLunReplyLoadListener, at the
        // top.
        clickListener.activity.comments.add(1, comment);
        clickListener.activity.adapter.setComments(clickListener.activity.comments);
        Toast.makeText(clickListener.activity, "发表成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        Toast.makeText(clickListener.activity, "发表评论失败", Toast.LENGTH_SHORT).show();
    }
}
