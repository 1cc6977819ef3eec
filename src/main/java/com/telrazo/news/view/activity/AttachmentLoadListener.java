/*
 * Receives the Cyan SDK's attachment response for CBNNewsPingLunActivity. On success the returned
 * url is written into the activity's userId field; on failure the SDK's error message is shown as
 * a short toast.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;

/**
 * 获得图片地址监听器
 */
class AttachmentLoadListener implements CyanRequestListener<AttachementResp> {

	final CBNNewsPingLunActivity activity;

	AttachmentLoadListener(CBNNewsPingLunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestSucceeded(AttachementResp data) {
		setAttachmentUrl(data);
	}

	public void setAttachmentUrl(AttachementResp data) {
		// The userId set here is what CommentSubmitClickListener later passes with each
		// submission.
		activity.userId = data.url;
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		Toast.makeText(activity, exception.error_msg, Toast.LENGTH_SHORT).show();
	}
}
