/*
 * Cancel listener attached by BaseActivity.showLoading. On cancel it dismisses the activity's
 * current progressDialog, if any.
 */
package com.telrazo.news.stock;

import android.content.DialogInterface;

class ProgressCancelListener implements
        DialogInterface.OnCancelListener {

    final BaseActivity activity;

    ProgressCancelListener(BaseActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

}
