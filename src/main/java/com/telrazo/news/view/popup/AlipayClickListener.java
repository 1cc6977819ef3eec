/*
 * Share-button handler that passes code 6 and the entity to the dialog's shareHelper, then closes
 * the dialog.
 */
package com.telrazo.news.view.popup;

import android.app.Activity;
import android.view.View;

import com.telrazo.news.bean.NewsEntity;

class AlipayClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final Activity activity;
    final NewsEntity entity;

    AlipayClickListener(ShareDialog dialog, Activity activity, NewsEntity entity) {
        this.dialog = dialog;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // If share2 throws, dismiss is never reached and the dialog stays open.
        dialog.shareHelper.share2(6, activity, entity);
        dialog.dismiss();
    }
}
