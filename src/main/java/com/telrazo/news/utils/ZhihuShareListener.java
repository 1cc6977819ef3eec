/*
 * Receives the ZHIHU share callbacks started by ShareHelper.share2 and shows a matching cancel,
 * fail or success toast. Each callback catches and prints any exception, so none of them throws
 * back into the SDK.
 */
package com.telrazo.news.utils;

import android.app.Activity;
import android.widget.Toast;

import com.telrazo.news.R;

/**
 * Toasts the outcome of a Zhihu share. Unlike ShareListener, it uses the activity itself as the
 * context.
 */
class ZhihuShareListener implements com.zhihu.sdk.share.ShareCallback {
    final ShareHelper shareHelper;
    /**
     * Context for each toast and source of its message strings. It is held for as long as the SDK
     * keeps this callback.
     */
    final Activity activity;

    ZhihuShareListener(ShareHelper shareHelper, Activity activity) {
        super();
        this.shareHelper = shareHelper;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        try {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.cbn_news_details_share_cancel), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called when the share fails
    @Override
    public void onFailure(com.zhihu.sdk.share.ShareResult error) {
        try {
            // The ShareResult is not read, so every failure shows the same message.
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.cbn_news_details_share_fail), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called when the share succeeds
    @Override
    public void onSuccess() {
        try {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.cbn_news_details_share_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
