/*
 * Handler set on pop_layout in ShareDialog: it dismisses the dialog and prints any exception from
 * dismiss instead of letting it propagate.
 */
package com.telrazo.news.view.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
