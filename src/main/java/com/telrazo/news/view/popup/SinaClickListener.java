/*
 * Share-button handler that passes code 3 and the entity to the dialog's shareHelper, then
 * dismisses the dialog.
 */
package com.telrazo.news.view.popup;

import android.app.Activity;
import android.view.View;

import com.telrazo.news.bean.NewsEntity;

class SinaClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final Activity activity;
    final NewsEntity entity;

    SinaClickListener(ShareDialog dialog, Activity activity, NewsEntity entity) {
        this.dialog = dialog;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // An exception here skips the dismiss, unlike ZhihuClickListener, which catches it.
        dialog.shareHelper.share2(3, activity, entity);
        dialog.dismiss();
    }
}
