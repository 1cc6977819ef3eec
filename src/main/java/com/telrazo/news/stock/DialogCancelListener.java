/*
 * Cancel listener that dismisses the given StockQuoteActivity's progressDialog when one is set; it
 * does nothing otherwise.
 */
package com.telrazo.news.stock;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final StockQuoteActivity activity;

    DialogCancelListener(StockQuoteActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
