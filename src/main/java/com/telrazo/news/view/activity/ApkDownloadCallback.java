/*
 * Receives progress from the update APK download that UpdateDownloadClickListener starts, and
 * shows it in that activity's progress notification. Progress is reduced to a few steps so the
 * notification is rebuilt rarely. At full progress the activity installs the APK and the
 * notification is removed. An error also removes it. The notification id is the activity's
 * fontSizeChoice field, the same id under which the click listener posted it.
 */
package com.telrazo.news.view.activity;

import com.telrazo.news.network.okhttp.callback.FileCallBack;
import com.telrazo.news.utils.LogUtil2;

import java.io.File;

import okhttp3.Request;

class ApkDownloadCallback extends FileCallBack {
    final UpdateDownloadClickListener owner;
    /**
     * Highest step already shown, from 0 to 3. Steps only rise, so each one is posted at most once
     * per callback.
     */
    private int lastStep = 0;

    ApkDownloadCallback(UpdateDownloadClickListener owner, String destDir, String fileName) {
        super(destDir, fileName);
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        this.logResponse((File) response);
    }

    @Override
    public void inProgress(float progress) {
        // Only refresh the notification at 30%, 60% and 100%
        int percent = (int) (progress * 100.0F);
        // 29% gives 0, 30% gives 1, 65% gives 2, 95% is capped at 2, and 100% or more gives 3.
        int step = percent >= 100 ? 3 : Math.min(2, percent / 30);
        if (step > this.lastStep) {
            this.lastStep = step;
            this.owner.activity.notificationBuilder.setProgress(100, (int) (progress * 100.0F), false);
            this.owner.activity.notificationManager.notify(this.owner.activity.fontSizeChoice, this.owner.activity.notificationBuilder.build());
        }

        // Install runs only when the float progress is exactly 1.0.
        if (progress == 1.0D) {
            this.owner.activity.installDownloadedApk();
            this.owner.activity.notificationManager.cancel(this.owner.activity.fontSizeChoice);
        }

    }

    @Override
    public void onError(Request request, Exception e) {
        // A failed download logs the message and removes the progress notification. Nothing is
        // installed.
        LogUtil2.log("onError :" + e.getMessage());
        this.owner.activity.notificationManager.cancel(this.owner.activity.fontSizeChoice);
    }

    public void logResponse(File file) {
        LogUtil2.log("onResponse :" + file.getAbsolutePath());
    }
}
