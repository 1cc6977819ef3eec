/*
 * Receives the result of an attachment request for CBNNewsPingLunNewActivity and stores the
 * returned URL in the activity's pendingText. PingLunNewSubmitClickListener passes pendingText
 * along with the next comment; a failure only shows the SDK error message.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;

/**
 * 发布外链的监听器
 * 获取到 URL 后存入 pendingText 用于评论提交
 */
class PingLunNewAttachmentListener implements CyanRequestListener<AttachementResp> {

    final CBNNewsPingLunNewActivity activity;

    PingLunNewAttachmentListener(CBNNewsPingLunNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(AttachementResp data) {
        setAttachmentUrl(data);
    }

    public void setAttachmentUrl(AttachementResp data) {
        // A later success overwrites any earlier URL, so only the latest attachment is sent.
        activity.pendingText = data.url;
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        Toast.makeText(activity, exception.error_msg, Toast.LENGTH_SHORT).show();
    }
}
