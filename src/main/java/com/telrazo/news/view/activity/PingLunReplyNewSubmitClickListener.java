/*
 * Sends a reply from CBNNewsPingLunReplyNewActivity. It builds the text, adding an "@nickname:"
 * prefix when a reply target is set whose name is not the anonymous label, and hides the keyboard.
 * If the typed input is not blank, it clears the field and submits the reply under the parent
 * comment's id with the pending attachment URL. Debug mode uses submitComment and otherwise
 * anonymousSubmitComment; a PingLunReplyNewSubmitListener holding the full text receives the
 * result.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.R;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.StringUtils2;

/**
 * 回复提交（新版）点击监听器
 */
class PingLunReplyNewSubmitClickListener implements View.OnClickListener {

    final CBNNewsPingLunReplyNewActivity activity;

    PingLunReplyNewSubmitClickListener(CBNNewsPingLunReplyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String commentContent;
        if (activity.replyTarget != null) {
            // A target whose nickname equals the anonymous label gets no mention; e.g. target
            // reader and input hi give @reader:hi, while an anonymous target with input hi gives
            // just hi.
            if(!StringUtils2.isEqual(activity.replyTarget.passport.nickname, activity.getResources().getString(R.string.telrazo_anonymous))){
                commentContent = "@" + activity.replyTarget.passport.nickname + ":" + activity.commentEdit.getText().toString().trim();
            }else {
                commentContent = activity.commentEdit.getText().toString().trim();
            }
        } else {
            commentContent = activity.commentEdit.getText().toString().trim();
        }

        activity.closeSofe();

        // The empty check looks at the typed text only, so a prefix alone is not submitted.
        if (!StringUtils2.isEmpty(activity.commentEdit.getText().toString().trim())) {
            try {
                // The listener is given the prefixed text, so the local copy shown after success
                // matches what was sent.
                PingLunReplyNewSubmitListener listener = new PingLunReplyNewSubmitListener(this, commentContent);
                activity.commentEdit.setText("");
                if (AppConstants.DEBUG_MODE) {
                    // Unlike the top-level submit, the third argument here is the parent comment's
                    // id rather than lastUpdateTime.
                    activity.CYsdk.submitComment(
                            activity.newsId, commentContent, activity.parentComment.comment_id,
                            activity.pendingText, 42, 5f, "metadata", listener
                    );
                } else {
                    activity.CYsdk.anonymousSubmitComment(
                            activity.newsId, commentContent, activity.parentComment.comment_id,
                            activity.pendingText, 42, 5f, "metadata",
                            "YOUR_CYAN_ACCESS_TOKEN",
                            listener
                    );
                }
            } catch (CyanException e) {
                Toast.makeText(activity, e.error_msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
        }
    }
}
