/*
 * Share-button handler that opens a two-item AlertDialog picker wired to QqChoiceListener and
 * closes the share dialog at once.
 */
package com.telrazo.news.view.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.telrazo.news.bean.NewsEntity;

class QqClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final Activity activity;
    final NewsEntity entity;

    QqClickListener(ShareDialog dialog, Activity activity, NewsEntity entity) {
        this.dialog = dialog;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The picker is built on the activity, so it stays up after the share dialog is dismissed;
        // the item order must match the indexes QqChoiceListener tests.
        new AlertDialog.Builder(activity).setTitle("分享选择").setCancelable(true).setItems(new String[]{"QQ空间", "QQ好友"}, new QqChoiceListener(this)).show();
        dialog.dismiss();
    }
}
