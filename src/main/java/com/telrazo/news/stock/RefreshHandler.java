/*
 * Ignores msg.what, so any message posted to it starts a new FetchQuoteTask(true) on the activity,
 * creating a new task object each time.
 */
package com.telrazo.news.stock;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新数据
 */
class RefreshHandler extends Handler {

    final StockQuoteActivity activity;

    RefreshHandler(StockQuoteActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.new FetchQuoteTask(true).execute("");
    }
}
