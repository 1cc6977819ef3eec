/*
 * Handles only MSG_HIDE_LOADING: it hides the activity's progress, then calls checkQuoteRange;
 * other messages are ignored. Created with no Looper argument, it binds to the creating thread's
 * Looper.
 */
package com.telrazo.news.stock;

import android.os.Handler;
import android.os.Message;

class HideLoadingHandler extends Handler {

    final StockQuoteActivity activity;

    HideLoadingHandler(StockQuoteActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BaseActivity.MSG_HIDE_LOADING:
                activity.hideProgress();
                activity.checkQuoteRange();
                break;
            default:
                break;
        }
    }
}
