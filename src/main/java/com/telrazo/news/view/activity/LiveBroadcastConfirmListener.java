package com.telrazo.news.view.activity;

import android.content.DialogInterface;

class LiveBroadcastConfirmListener
  implements DialogInterface.OnClickListener
{
  final CBNLiveBroadCastPareLiveStreamActivity activity;

  LiveBroadcastConfirmListener(CBNLiveBroadCastPareLiveStreamActivity paramCBNLiveBroadCastPareLiveStreamActivity)
  {
    this.activity = paramCBNLiveBroadCastPareLiveStreamActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.sendPlay();
  }
}
