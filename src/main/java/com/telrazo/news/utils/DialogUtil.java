/*
 * Returns a LoadingDialog carrying the message; the caller still has to show it.
 */
package com.telrazo.news.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtil {

    public static Dialog createDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }

}
