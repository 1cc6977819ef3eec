/*
 * Submit-button handler for a LinkedTextCommentFragment. It trims the input text and hides the
 * keyboard, then posts the text through the fragment's cyanSdk, with a LinkedTextSubmitListener
 * built around this listener receiving the result; blank text only shows a short toast.
 */
package com.telrazo.news.view.fragments;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.StringUtils2;

class CommentSubmitListener implements View.OnClickListener {
	final LinkedTextCommentFragment fragment;
	CommentSubmitListener(LinkedTextCommentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		String content = fragment.commentInput.getText().toString().trim();
		fragment.hideKeyboard();
		if (StringUtils2.isEmpty(content)) {
			Toast.makeText(fragment.getActivity(),  "", Toast.LENGTH_SHORT).show();
		}else {
			try {
				LinkedTextSubmitListener submitCallBack = new LinkedTextSubmitListener(this, content);
				// The field is cleared after the callback is built and before the request is sent,
				// so the text survives only in that callback.
				fragment.commentInput.setText("");
				// True, as left by a successful CommentApiCallback, picks submitComment; false
				// picks the anonymous call, which takes one extra string argument.
				if(AppConstants.DEBUG_MODE) {

					fragment.cyanSdk.submitComment(fragment.newsId,content, fragment.topicId,
							fragment.topicKey,42,5f,"metadata",submitCallBack);
				}else {
					fragment.cyanSdk.anonymousSubmitComment(fragment.newsId, content, fragment.topicId,
							fragment.topicKey, 42, 5f, "metadata", "" ,submitCallBack);

				}
			} catch (CyanException e) {
				Toast.makeText(fragment.getActivity(),  e.error_msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
