package com.telrazo.news.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LiveWebViewClient
  extends WebViewClient
{
  final CBNLiveActivity activity;

  LiveWebViewClient(CBNLiveActivity paramCBNLiveActivity)
  {
    this.activity = paramCBNLiveActivity;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return true;
  }
}
