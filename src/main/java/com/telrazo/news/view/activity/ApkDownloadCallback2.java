package com.telrazo.news.view.activity;

import com.telrazo.news.network.okhttp.callback.FileCallBack;
import com.telrazo.news.utils.LogUtil2;

import java.io.File;

import okhttp3.Request;

class ApkDownloadCallback2
  extends FileCallBack
{
  final UpdateDownloadClickListener2 listener;
  private int lastStep = 0;

  ApkDownloadCallback2(UpdateDownloadClickListener2 paramUpdateDownloadClickListener2, String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    this.listener = paramUpdateDownloadClickListener2;
  }
  
  @Override
  public void inProgress(float paramFloat)
  {
    // Update the notification only at 30%, 60% and 100%
    int percent = (int)(100.0F * paramFloat);
    int step = percent >= 100 ? 3 : Math.min(2, percent / 30);
    if (step > this.lastStep)
    {
      this.lastStep = step;
      this.listener.activity.notificationBuilder.setProgress(100, (int)(100.0F * paramFloat), false);
      this.listener.activity.notificationManager.notify(this.listener.activity.currentTab, this.listener.activity.notificationBuilder.build());
    }
    if (paramFloat == 1.0D)
    {
      this.listener.activity.installApk();
      this.listener.activity.notificationManager.cancel(this.listener.activity.currentTab);
    }
  }
  
  public void logResponse(File paramFile)
  {
    LogUtil2.log("onResponse :" + paramFile.getAbsolutePath());
  }
  
  @Override
  public void onError(Request paramRequest, Exception paramException)
  {
    LogUtil2.log("onError :" + paramException.getMessage());
    this.listener.activity.notificationManager.cancel(this.listener.activity.currentTab);
  }
  
  @Override
  public void onResponse(Object paramObject)
  {
    logResponse((File)paramObject);
  }
}
