/*
 * Mirrors progress of the update APK download in the home activity's notification, using the
 * manager, builder and tab id that the click listener stored on that activity. At full progress it
 * starts installation and cancels the notification; on error it only cancels it.
 */
package com.telrazo.news.view.activity;

import com.telrazo.news.network.okhttp.callback.FileCallBack;
import com.telrazo.news.utils.LogUtil2;

import java.io.File;

import okhttp3.Request;

class ApkDownloadCallback2
  extends FileCallBack
{
  final UpdateDownloadClickListener2 listener;
  /**
   * Last progress step shown, so each step notifies at most once.
   */
  private int lastStep = 0;

  ApkDownloadCallback2(UpdateDownloadClickListener2 listener, String destDir, String fileName)
  {
    super(destDir, fileName);
    this.listener = listener;
  }
  
  @Override
  public void inProgress(float progress)
  {
    // Update the notification only at 30%, 60% and 100%
    int percent = (int)(100.0F * progress);
    // Example: 0.45 gives step 1; a later 0.55 is also step 1 and is skipped; 0.95 gives 95/30 =
    // 3, capped to 2.
    int step = percent >= 100 ? 3 : Math.min(2, percent / 30);
    if (step > this.lastStep)
    {
      this.lastStep = step;
      this.listener.activity.notificationBuilder.setProgress(100, (int)(100.0F * progress), false);
      this.listener.activity.notificationManager.notify(this.listener.activity.currentTab, this.listener.activity.notificationBuilder.build());
    }
    if (progress == 1.0D)
    {
      this.listener.activity.installApk();
      this.listener.activity.notificationManager.cancel(this.listener.activity.currentTab);
    }
  }
  
  public void logResponse(File file)
  {
    LogUtil2.log("onResponse :" + file.getAbsolutePath());
  }
  
  @Override
  public void onError(Request request, Exception e)
  {
    LogUtil2.log("onError :" + e.getMessage());
    this.listener.activity.notificationManager.cancel(this.listener.activity.currentTab);
  }
  
  @Override
  public void onResponse(Object response)
  {
    logResponse((File)response);
  }
}
