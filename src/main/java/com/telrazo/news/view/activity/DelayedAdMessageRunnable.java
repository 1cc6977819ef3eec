/*
 * Waits ten seconds on whichever thread runs it, then sends message 10002 to the home activity's
 * handler, which shows the update dialog.
 */
package com.telrazo.news.view.activity;

import android.os.Message;

class DelayedAdMessageRunnable
  implements Runnable
{
  final CBNHomeActivity activity;

  DelayedAdMessageRunnable(CBNHomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    try
    {
      Thread.sleep(10000L);
      Message localMessage = Message.obtain();
      localMessage.what = 10002;
      // The message is dropped if the handler has not been set.
      if (this.activity.handler != null) {
        this.activity.handler.sendMessage(localMessage);
      }
      return;
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
}
