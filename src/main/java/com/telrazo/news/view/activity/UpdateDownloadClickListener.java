/*
 * Confirm-button handler of the update dialog in CBNSettingsActivity. It posts a progress
 * notification, using the activity's fontSizeChoice field as the id, and deletes any old
 * android_apk.apk in external storage. It then starts a download of the first listed URL into that
 * file name. ApkDownloadCallback updates the same notification through the manager and builder
 * stored on the activity.
 */
package com.telrazo.news.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.telrazo.news.R;
import com.telrazo.news.bean.UpdateInfo;
import com.telrazo.news.network.okhttp.OkHttpUtils;

import java.io.File;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final CBNSettingsActivity activity;
    final UpdateInfo info;

    UpdateDownloadClickListener(CBNSettingsActivity activity, UpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The manager and builder are kept on the activity so ApkDownloadCallback can reach them.
        // They must be set before the download starts.
        this.activity.notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        this.activity.notificationBuilder = new NotificationCompat.Builder(this.activity);
        this.activity.notificationBuilder.setContentTitle(this.activity.getResources().getString(R.string.app_name)).setContentText("").setSmallIcon(R.drawable.cbn_ic_launcher);
        this.activity.notificationBuilder.setProgress(100, 0, false);
        this.activity.notificationManager.notify(this.activity.fontSizeChoice, this.activity.notificationBuilder.build());
        // delete returns false when no file exists, and that result is ignored.
        new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "android_apk.apk").delete();
        // Only the first entry of the result list is used. An empty list throws
        // IndexOutOfBoundsException out of onClick before any download starts.
        OkHttpUtils.get().url(((UpdateInfo.list) this.info.getResult().getList().get(0)).getDownurl()).build().execute(new ApkDownloadCallback(this, Environment.getExternalStorageDirectory().getAbsolutePath(), "android_apk.apk"));
    }
}
