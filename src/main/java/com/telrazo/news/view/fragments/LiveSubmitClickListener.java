/*
 * Handles the live-text fragment's send button. It takes the trimmed input, rejects it if empty,
 * clears the box and posts through the Cyan SDK. A LiveSubmitListener receives the reply.
 */
package com.telrazo.news.view.fragments;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.StringUtils2;

class LiveSubmitClickListener implements View.OnClickListener {
    final LiveTextCommentFragment fragment;

    LiveSubmitClickListener(LiveTextCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        final String content = fragment.commentInput.getText().toString().trim();
        // The keyboard is hidden before the empty check, so it closes even when nothing is sent.
        fragment.hideKeyboard();
        if (StringUtils2.isEmpty(content)){
            Toast.makeText(fragment.getActivity(),"请输入评论内容",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The listener captures the content before the next line clears the input box.
            LiveSubmitListener mSubmitListener = new LiveSubmitListener(this, content);
            fragment.commentInput.setText("");

            // Debug mode posts with the user's passport; otherwise anonymousSubmitComment is
            // called with an access token.
            if (AppConstants.DEBUG_MODE){
                fragment.cyanSdk.submitComment(fragment.topicId, content, fragment.parentId, fragment.userPassport, 42, 5.0f, "metadata",
                        mSubmitListener);
            }else {
                fragment.cyanSdk.anonymousSubmitComment(fragment.topicId, content, fragment.parentId, fragment.userPassport, 42, 5.0f, "metadata",
                        "YOUR_CYAN_ACCESS_TOKEN", mSubmitListener);
            }

        } catch (CyanException e) {

            // A CyanException thrown by the call shows its error message, and by then the input
            // has already been cleared.
            Toast.makeText(fragment.getActivity(),e.error_msg,Toast.LENGTH_SHORT).show();
        }

    }
}
