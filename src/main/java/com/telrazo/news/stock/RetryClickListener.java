/*
 * Retry button handler: each tap starts a new FetchQuoteTask(true) on the activity, creating a new
 * task object per click.
 */
package com.telrazo.news.stock;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final StockQuoteActivity activity;

    RetryClickListener(StockQuoteActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.new FetchQuoteTask(true).execute("");
    }
}
