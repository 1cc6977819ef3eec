/*
 * Handles the choice in the picker opened by WeixinClickListener: item 0 shares with code 2, item
 * 1 with code 1, and other indexes share nothing. The picker closes either way.
 */
package com.telrazo.news.view.popup;

import android.content.DialogInterface;

class WeixinChoiceListener implements DialogInterface.OnClickListener {
    final WeixinClickListener parent;

    WeixinChoiceListener(WeixinClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            parent.dialog.shareHelper.share2(2, parent.activity, parent.entity);
        } else if (which == 1) {
            parent.dialog.shareHelper.share2(1, parent.activity, parent.entity);
        }
        dialog.dismiss();
    }
}
