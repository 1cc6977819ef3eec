/*
 * Callbacks attached by HideItemRunnable. Of the four methods only b acts: it dismisses the whole
 * popup and hides the animated child, while a, c and d are empty.
 */
package com.telrazo.news.view.popup;

import android.view.View;

class HideEndListener implements com.a.a.a.a_2 {
    final HideItemRunnable runnable;

    HideEndListener(HideItemRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void a(com.a.a.a animator) {
    }

    @Override
    public void d(com.a.a.a animator) {

    }

    @Override
    public void b(com.a.a.a animator) {

        runnable.popup.dismiss();
        runnable.child.setVisibility(View.INVISIBLE);
    }

    @Override
    public void c(com.a.a.a animator) {

    }
}
