/*
 * Share-button handler that shows a two-item AlertDialog picker on the activity, wired to
 * WeixinChoiceListener, and closes the share dialog at once.
 */
package com.telrazo.news.view.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.telrazo.news.bean.NewsEntity;

class WeixinClickListener implements View.OnClickListener {
    final ShareDialog dialog;
    final Activity activity;
    final NewsEntity entity;

    WeixinClickListener(ShareDialog dialog, Activity activity, NewsEntity entity) {
        this.dialog = dialog;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {

        // The item order here must stay in step with the indexes 0 and 1 that WeixinChoiceListener
        // tests.
        new AlertDialog.Builder(activity).setTitle("分享选择").setCancelable(true).setItems(new String[]{"朋友圈", "微信好友"}, new WeixinChoiceListener(this)).show();
        dialog.dismiss();
    }
}
