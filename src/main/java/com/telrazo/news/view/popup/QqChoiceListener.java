/*
 * Handles the choice in the picker opened by QqClickListener: item 0 shares with code 5, item 1
 * with code 4, and any other index shares nothing. The picker is dismissed in every case.
 */
package com.telrazo.news.view.popup;

import android.content.DialogInterface;

class QqChoiceListener implements DialogInterface.OnClickListener {
    final QqClickListener parent;

    QqChoiceListener(QqClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            parent.dialog.shareHelper.share2(5, parent.activity, parent.entity);
        } else if (which == 1) {
            parent.dialog.shareHelper.share2(4, parent.activity, parent.entity);
        }
        dialog.dismiss();
    }
}
