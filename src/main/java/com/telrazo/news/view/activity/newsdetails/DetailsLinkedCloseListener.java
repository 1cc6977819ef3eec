/*
 * Close button for the linked details activity: it blanks, pauses and destroys that activity's
 * webView, then finishes the activity.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.os.Build;
import android.view.View;

/**
 * 关闭按钮
 */
class DetailsLinkedCloseListener implements View.OnClickListener {

    final CBNNewsDetailsLinkedActivity activity;

    DetailsLinkedCloseListener(CBNNewsDetailsLinkedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            // WebView.onPause exists only from API 11. Loading a blank page first stops the
            // current page, and finish runs even if teardown throws.
            if (Build.VERSION.SDK_INT >= 11) {
                // 停止加载并销毁 WebView
                activity.webView.loadUrl("about:blank");
                activity.webView.onPause();
                activity.webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.finish();
    }
}
