/*
 * TimerTask that, on each run on the Timer's thread, posts an empty message to the activity's
 * messageHandler. The refresh work thus happens on that handler's thread.
 */
package com.telrazo.news.stock;

import android.os.Message;

import java.util.TimerTask;

/**
 * 刷新数据
 *
 */
class RefreshTimerTask extends TimerTask {

    final StockQuoteActivity activity;

    RefreshTimerTask(StockQuoteActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        activity.messageHandler.sendMessage(message);
    }
}
