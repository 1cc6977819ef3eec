/*
 * Share-button handler that passes code 7 and the entity to the dialog's shareHelper, then
 * dismisses the dialog.
 */
package com.telrazo.news.view.popup;

import android.app.Activity;
import android.view.View;

import com.telrazo.news.bean.NewsEntity;

class ZhihuClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final Activity activity;
    final NewsEntity entity;

    ZhihuClickListener(ShareDialog dialog, Activity activity, NewsEntity entity) {
        this.dialog = dialog;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Both calls sit inside the try, so a failing share prints its stack trace and leaves the
        // dialog open.
        try {
            dialog.shareHelper.share2(7, activity, entity);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
