/*
 * Dialog button handler with an empty body, for buttons that take no action of their own.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

final class NoOpDialogClickListenerB implements DialogInterface.OnClickListener {
    NoOpDialogClickListenerB() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
