/*
 * Handles messages on the home activity's handler. Only 10002, which the delayed runnable posts,
 * acts: it builds an update dialog config with argument 2 and shows it through the activity's
 * style model, printing any exception.
 */
package com.telrazo.news.view.activity;

import android.os.Handler;
import android.os.Message;

class HomeActivityHandler
  extends Handler
{
  final CBNHomeActivity activity;

  HomeActivityHandler(CBNHomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 10002:
      try
      {
        this.activity.dialogConfig = this.activity.buildUpdateConfig(2);
        this.activity.styleModel.show(this.activity.dialogConfig, this.activity);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    default:
      break;
    }
  }
}
