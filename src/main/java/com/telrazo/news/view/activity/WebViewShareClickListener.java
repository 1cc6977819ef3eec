/*
 * Share button of HTML5WebView. It puts the clicked view into a map under shareBtn, stores the map
 * in a Bundle under shareMap and sends it to the web view's handler.
 */
package com.telrazo.news.view.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class WebViewShareClickListener implements View.OnClickListener {
    final HTML5WebView webView;

    WebViewShareClickListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        // The message keeps the default what of 0, so the receiver can find the button only
        // through the bundle.
        Message m = new Message();
        Bundle bundle = new Bundle();
        Map shareMap = new HashMap();
        shareMap.put("shareBtn", view);
        // HashMap implements Serializable, which is what putSerializable requires.
        bundle.putSerializable("shareMap", (Serializable) shareMap);
        m.setData(bundle);
        webView.handler.sendMessage(m);

    }
}
