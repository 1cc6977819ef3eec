/*
 * Receives the social SDK's callbacks for a ShareAction started by ShareHelper.share2 and shows a
 * short cancel, fail or success toast. onStart does nothing.
 */
package com.telrazo.news.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrazo.news.R;

/**
 * Toasts the outcome of a ShareAction. The message is resolved through the application.
 */
class ShareListener implements UMShareListener {
    final ShareHelper shareHelper;
    /**
     * Supplies the application context and resources for every toast.
     */
    final Activity activity;

    ShareListener(ShareHelper shareHelper, Activity activity) {
        super();
        this.shareHelper = shareHelper;
        this.activity = activity;
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        try {
            // Only Resources.NotFoundException is caught, so any other exception from building the
            // toast propagates to the caller.
            Toast.makeText(this.activity.getApplication(), this.activity.getApplication().getResources().getString(R.string.cbn_news_details_share_cancel), Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        try {
            // onError may run on a thread without a Looper, and Toast.makeText throws on such a
            // thread. Preparing one first lets the toast be created there.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            Toast.makeText(this.activity.getApplication(), this.activity.getApplication().getResources().getString(R.string.cbn_news_details_share_fail), Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        try {
            // Unlike the other two callbacks, this one catches every Exception.
            Toast.makeText(this.activity.getApplication(), this.activity.getApplication().getString(R.string.cbn_news_details_share_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }
}
