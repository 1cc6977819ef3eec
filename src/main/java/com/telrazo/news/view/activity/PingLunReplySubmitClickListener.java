/*
 * Sends a reply from CBNNewsPingLunReplyActivity. When a reply target is set and its nickname is
 * not the anonymous label, the text is prefixed with "@nickname:". After hiding the keyboard,
 * non-blank input is cleared from the field and submitted under the parent comment's id with the
 * pending attachment URL. The debug flag picks submitComment or anonymousSubmitComment, and a
 * PingLunReplySubmitListener holding the full text handles the result.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.R;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.StringUtils2;

/**
 * 回复提交点击监听器
 */
class PingLunReplySubmitClickListener implements View.OnClickListener {

    final CBNNewsPingLunReplyActivity activity;

    PingLunReplySubmitClickListener(CBNNewsPingLunReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String commentContent;
        if (activity.replyTarget != null) {
            // E.g. target reader and input thanks give @reader:thanks; a target named with the
            // anonymous label, or no target, gives just thanks.
            if(!StringUtils2.isEqual(activity.replyTarget.passport.nickname, activity.getResources().getString(R.string.telrazo_anonymous))){
                commentContent = "@" + activity.replyTarget.passport.nickname + ":" + activity.commentEdit.getText().toString().trim();
            }else {
                commentContent = activity.commentEdit.getText().toString().trim();
            }
        } else {
            commentContent = activity.commentEdit.getText().toString().trim();
        }

        activity.closeSofe();

        // The empty check runs on the typed input. With a named target, empty input does not submit
        // @nickname: on its own.
        if (!StringUtils2.isEmpty(activity.commentEdit.getText().toString().trim())) {
            try {
                // The full text, prefix included, is what the listener later shows in the list.
                PingLunReplySubmitListener listener = new PingLunReplySubmitListener(this, commentContent);
                activity.commentEdit.setText("");
                if (AppConstants.DEBUG_MODE) {
                    // The third argument is the parent comment's id, where the top-level submit
                    // passes lastUpdateTime.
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
                // Errors thrown while starting the request are shown as a toast; the field has
                // already been cleared by then.
                Toast.makeText(activity, e.error_msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
        }
    }
}
