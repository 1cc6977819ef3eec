/*
 * Submits the trimmed text from CBNNewsPingLunActivity's comment box through the Cyan SDK. Blank
 * or all-space input only shows a prompt. Otherwise the box is cleared and the request is sent,
 * and CommentSubmitListener handles the reply through a wrapper that first restores the text on
 * failure.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.StringUtils2;

/**
 * 提交评论按钮监听器
 */
class CommentSubmitClickListener implements View.OnClickListener {

	final CBNNewsPingLunActivity activity;

	CommentSubmitClickListener(CBNNewsPingLunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String content = activity.commentEdit.getText().toString().trim();
		// closeSofe runs before the empty check, so it happens on every click.
		activity.closeSofe();
		if (StringUtils2.isEmpty(content)) {
			Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
		} else {
			try {
				final CyanRequestListener<SubmitResp> delegate = new CommentSubmitListener(this, content);
				// A failed submission puts the text back so it can be sent again.
				final CyanRequestListener<SubmitResp> mListener = new CyanRequestListener<SubmitResp>() {
					@Override
					public void onRequestSucceeded(SubmitResp resp) {
						delegate.onRequestSucceeded(resp);
					}

					@Override
					public void onRequestFailed(CyanException e) {
						// The text is restored only if the box is still empty, so anything typed
						// while the request was pending is not overwritten.
						if (activity.commentEdit.length() == 0) {
							activity.commentEdit.setText(content);
						}
						delegate.onRequestFailed(e);
					}
				};
				// The box is cleared before sending; the failure wrapper and the catch below both
				// use the local content copy to put the text back.
				activity.commentEdit.setText("");
				// DEBUG_MODE selects submitComment, while other builds use anonymousSubmitComment;
				// both send the same topic id, count, userId and listener.
				if (AppConstants.DEBUG_MODE) {
					activity.CYsdk.submitComment(activity.topicId, content, activity.commentCount, activity.userId, 42, (float) 5.0, "metadata", mListener);
				} else {
					activity.CYsdk.anonymousSubmitComment(activity.topicId, content, activity.commentCount, activity.userId, 42, (float) 5.0, "metadata", "YOUR_CYAN_ANONYMOUS_TOKEN", mListener);
				}
			} catch (CyanException e) {
				activity.commentEdit.setText(content);
				Toast.makeText(activity, e.error_msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
