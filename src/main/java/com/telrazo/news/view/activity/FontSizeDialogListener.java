/*
 * Handles the font-size choice dialog in CBNSettingsActivity. The picked row (0, 1 or 2) selects a
 * label, which is saved under the preference key fontsize and shown in the settings row, and then
 * the dialog closes.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

import com.telrazo.news.utils.SharePrefUtil;

class FontSizeDialogListener implements DialogInterface.OnClickListener {
    final CBNSettingsActivity activity;

    FontSizeDialogListener(CBNSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A which value outside 0 to 2 keeps this initial label.
        String fontSize = "";
        if (which == 0) {
            fontSize = "";
        } else if (which == 1) {
            fontSize = "";
        } else if (which == 2) {
            fontSize = "";
        }

        SharePrefUtil.saveString(this.activity.context, "fontsize", fontSize);
        this.activity.fontSizeView.setText(fontSize);
        dialogInterface.dismiss();
    }
}
