/*
 * Turns a successful new-comment submit into a local Comment, so it shows at once without a
 * reload. The text comes from the click listener and the id from the server reply. The author
 * comes from saved login data in debug mode and is the anonymous label otherwise. The comment is
 * put at the top of the list, a CommentState of type 2 with the topic id is posted on EventBus,
 * the adapter is given the list and the count is reloaded. On failure the typed text is put back
 * only if the field is still empty.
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
 * 提交评论的监听器
 * 评论提交成功后将新评论构建并插入列表，并通过 EventBus 发布评论状态
 */
class PingLunNewSubmitListener implements CyanRequestListener<SubmitResp> {

    /**
     * The activity is reached through this click listener, which holds it.
     */
    final PingLunNewSubmitClickListener clickListener;
    final String content;

    PingLunNewSubmitListener(PingLunNewSubmitClickListener clickListener, String content) {
        this.clickListener = clickListener;
        this.content = content;
    }

    @Override
    public void onRequestSucceeded(SubmitResp data) {
        handleSubmitSuccess(data);
    }

    public void handleSubmitSuccess(SubmitResp data) {
        Comment comment = new Comment();
        comment.content = content;
        comment.passport = new Passport();
        comment.comment_id = data.id;
        if (AppConstants.DEBUG_MODE) {
            comment.passport.img_url = SharePrefLoginUtil.getString(clickListener.activity, "avater", "");
            comment.passport.nickname = SharePrefLoginUtil.getString(clickListener.activity, "user_name", "");
            comment.create_time = System.currentTimeMillis();
        } else {
            comment.passport.img_url = "";
            comment.passport.nickname = clickListener.activity.getResources().getString(R.string.telrazo_anonymous);
            comment.create_time = System.currentTimeMillis();
        }
        // Index 0 puts the new comment ahead of the server-sorted ones.
        clickListener.activity.comments.add(0, comment);
        try {
            CommentState commentState = new CommentState();
            commentState.setType(2);
            commentState.setComment(comment);
            commentState.setLastUpdated(clickListener.activity.newsId);
            // Any exception from building or posting the event is caught, so the list update and
            // toast below still run.
            EventBus.getDefault().post(commentState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clickListener.activity.adapter.setComments(clickListener.activity.comments);
        clickListener.activity.loadCommentCount();
        Toast.makeText(clickListener.activity, "发表成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        // Checking the length keeps anything typed since the submit from being overwritten by the
        // old text.
        if (clickListener.activity.commentEdit.length() == 0) {
            clickListener.activity.commentEdit.setText(content);
        }
        Toast.makeText(clickListener.activity, "发表评论失败", Toast.LENGTH_SHORT).show();
    }
}
