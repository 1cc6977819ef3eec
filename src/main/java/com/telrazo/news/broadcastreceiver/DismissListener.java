/*
 * Button handler that closes its own dialog, printing and swallowing any exception thrown by
 * dismiss.
 */
package com.telrazo.news.broadcastreceiver;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final MyBroadCastReceiver receiver;

    DismissListener(final MyBroadCastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
