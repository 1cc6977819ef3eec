/*
 * Keeps link navigation inside the live page's WebView: each requested URL is loaded into the same
 * view, and returning true tells WebView that the load was handled.
 */
package com.telrazo.news.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LiveWebViewClient
  extends WebViewClient
{
  final CBNLiveActivity activity;

  LiveWebViewClient(CBNLiveActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    return true;
  }
}
