package com.telrazo.news.stock.stock.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the trend chart's touches to its gesture detector.
 */
class ChartTouchListener implements View.OnTouchListener {
    final TrendChartView view;

    ChartTouchListener(TrendChartView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return view.gestureDetector.onTouchEvent(event);
    }
}
