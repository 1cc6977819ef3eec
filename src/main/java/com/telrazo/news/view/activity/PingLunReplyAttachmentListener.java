/*
 * Stores the URL returned by an attachment request in CBNNewsPingLunReplyActivity's pendingText,
 * where PingLunReplySubmitClickListener picks it up as the attachment argument. Failures show the
 * SDK's error message and leave pendingText unchanged.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;

/**
 * 发布外链回调，获取到外链 URL
 */
class PingLunReplyAttachmentListener implements CyanRequestListener<AttachementResp> {

    final CBNNewsPingLunReplyActivity activity;

    PingLunReplyAttachmentListener(CBNNewsPingLunReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(AttachementResp data) {
        setAttachmentUrl(data);
    }

    public void setAttachmentUrl(AttachementResp data) {
        // A later success replaces the earlier URL, so only the most recent attachment goes with
        // the reply.
        activity.pendingText = data.url;
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        Toast.makeText(activity, exception.error_msg, Toast.LENGTH_SHORT).show();
    }
}
