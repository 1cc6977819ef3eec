/*
 * Handles the send button on CBNNewsPingLunNewActivity. It reads the trimmed input and hides the
 * keyboard. If text remains, it clears the field and submits the text as a top-level comment
 * through the activity's CYsdk, together with the pending attachment URL. The debug flag chooses
 * between submitComment and anonymousSubmitComment, and a PingLunNewSubmitListener holding the
 * text receives the result.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.StringUtils2;

/**
 * 提交评论的按钮点击监听器
 * 点击提交按钮时，创建 PingLunNewSubmitListener 并调用 API 提交评论
 */
class PingLunNewSubmitClickListener implements View.OnClickListener {

    final CBNNewsPingLunNewActivity activity;

    PingLunNewSubmitClickListener(CBNNewsPingLunNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.commentEdit.getText().toString().trim();
        activity.closeSofe();
        // Input made only of spaces trims to empty and shows the prompt instead.
        if (!StringUtils2.isEmpty(content)) {
            try {
                // The listener keeps its own copy of the content because the field is cleared on
                // the next line; on failure it can put the text back.
                PingLunNewSubmitListener listener = new PingLunNewSubmitListener(this, content);
                activity.commentEdit.setText("");
                if (AppConstants.DEBUG_MODE) {
                    activity.CYsdk.submitComment(
                            activity.newsId, content, activity.lastUpdateTime,
                            activity.pendingText, 42, 5f, "metadata", listener
                    );
                } else {
                    activity.CYsdk.anonymousSubmitComment(
                            activity.newsId, content, activity.lastUpdateTime,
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
