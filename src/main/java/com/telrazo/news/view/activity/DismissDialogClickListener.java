/*
 * Closes the dialog whichever button was pressed; the which argument is ignored, and a failure to
 * dismiss is printed rather than thrown.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final CBNLiveTextNewActivity activity;

    DismissDialogClickListener(CBNLiveTextNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
