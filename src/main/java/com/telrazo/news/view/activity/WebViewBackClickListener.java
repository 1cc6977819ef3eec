/*
 * Back button of HTML5WebView. It asks the web view to go back, printing any error, and then
 * always finishes the activity that is the view's context.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final HTML5WebView webView;

    WebViewBackClickListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        try {
            this.webView.goBack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((Activity) this.webView.context).finish();
    }
}
