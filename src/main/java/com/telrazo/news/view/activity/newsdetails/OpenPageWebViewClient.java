/*
 * WebView client for the opened page that keeps navigation inside the same WebView and drives the
 * activity's progress bar. The bar is shown when a followed link starts loading and hidden when
 * the page finishes or when a load or HTTP error arrives. It also turns automatic image loading
 * back on once a page finishes. Each progress-bar step is skipped while the bar is null.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用于新开页面的WebViewClient
 */
class OpenPageWebViewClient extends WebViewClient
{
    /**
     * CBNNewsDetailsLinkedOpenActivity
     */
    final CBNNewsDetailsLinkedOpenActivity activity;

    /**
     * 构造函数
     * @param activity 打开的新页面
     */
    OpenPageWebViewClient(CBNNewsDetailsLinkedOpenActivity activity)
    {
        this.activity = activity;
    }


    @Override
    /**
     * 加载URL
     * @return boolean
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
        view.loadUrl(url);
        // The bar is shown only for links the page follows, after view.loadUrl has already started
        // the load.
        if(activity.progressBar != null)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        //返回true表示消耗掉这个事件
        return true;
    }

    @Override
    /**
     * 页面加载结束
     */
    public void onPageFinished(WebView view, String url)
    {
        //获取当前webSettings（webView设置）
        //如果当前settings不显示图片
        if(view != null && !view.getSettings().getLoadsImagesAutomatically())
        {
            //让其显示图片
            view.getSettings().setLoadsImagesAutomatically(true);
        }
        // Image loading is switched back on before the base call, so a page loaded with images
        // blocked shows them once it is done.
        super.onPageFinished(view, url);
        if(activity.progressBar != null)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    /**
     * 加载错误
     */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        // This overload is called for sub-resources as well as the main page, so any failed
        // request hides the bar.
        super.onReceivedError(view, request, error);
        if(activity.progressBar != null)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    /**
     * HTTP加载失败
     */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
    {
        // HTTP responses with a status of 400 or above also hide the bar; the load itself is left
        // to the base class.
        super.onReceivedHttpError(view, request, errorResponse);
        if(activity.progressBar != null)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
