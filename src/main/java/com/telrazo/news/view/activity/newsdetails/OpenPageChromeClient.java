/*
 * Chrome client that mirrors the web page's load progress into both the window progress feature
 * and the activity's own progress bar.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 用于新开页面的WebChromeClient
 */
class OpenPageChromeClient extends WebChromeClient
{
    /**
     * CBNNewsDetailsLinkedOpenActivity
     */
    final CBNNewsDetailsLinkedOpenActivity activity;

    /**
     * 构造函数
     * @param activity 打开的新页面
     */
    OpenPageChromeClient(CBNNewsDetailsLinkedOpenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    /**
     *设置网页加载进度.
     */
    public void onProgressChanged(WebView view, int newProgress)
    {
        // newProgress runs from 0 to 100 while the window progress feature expects 0 to 10000,
        // hence the factor of 100: 45 percent becomes 4500.
        activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        // The bar may be absent, so it is updated only when it is set.
        if(activity.progressBar != null)
        {
            activity.progressBar.setProgress(newProgress);
        }
    }
}
