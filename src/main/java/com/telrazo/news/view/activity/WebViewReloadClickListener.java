/*
 * Reload button of HTML5WebView. It starts the rotation on linkedRefButton, shows progressBar if
 * there is one, scrolls to the top and reloads the page. Each step has its own try, so a failing
 * step is printed and the next one still runs.
 */
package com.telrazo.news.view.activity;

import android.view.View;

class WebViewReloadClickListener implements View.OnClickListener {
    final HTML5WebView webView;

    WebViewReloadClickListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        try {
            this.webView.startRotation(this.webView.linkedRefButton);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception inner) {
                inner.printStackTrace();
                // This return is reached only if printing the stack trace itself throws. Otherwise
                // a failed rotation still lets the reload go ahead.
                return;
            }
        }

        try {
            if (this.webView.progressBar != null) {
                this.webView.progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            this.webView.scrollTo(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            this.webView.reload();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
