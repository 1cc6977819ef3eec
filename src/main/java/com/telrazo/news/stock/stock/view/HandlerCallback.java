package com.telrazo.news.stock.stock.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the K-line chart on the main thread once ChartLoadTask has merged new bars: the price
 * and volume range is marked for recomputing first.
 */
class HandlerCallback extends Handler {
    final StockChartView view;

    HandlerCallback(StockChartView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.dirty = false;
        view.invalidate();
    }
}
