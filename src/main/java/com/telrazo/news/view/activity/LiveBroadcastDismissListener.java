/*
 * Dialog button handler for the live broadcast screen that only dismisses the dialog it belongs
 * to. Any exception from dismissing is printed instead of propagating.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

class LiveBroadcastDismissListener
  implements DialogInterface.OnClickListener
{
  final CBNLiveBroadCastPareLiveStreamActivity activity;

  LiveBroadcastDismissListener(CBNLiveBroadCastPareLiveStreamActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      dialog.dismiss();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
