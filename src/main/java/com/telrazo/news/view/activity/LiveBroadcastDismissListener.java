package com.telrazo.news.view.activity;

import android.content.DialogInterface;

class LiveBroadcastDismissListener
  implements DialogInterface.OnClickListener
{
  final CBNLiveBroadCastPareLiveStreamActivity activity;

  LiveBroadcastDismissListener(CBNLiveBroadCastPareLiveStreamActivity paramCBNLiveBroadCastPareLiveStreamActivity)
  {
    this.activity = paramCBNLiveBroadCastPareLiveStreamActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      paramDialogInterface.dismiss();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
