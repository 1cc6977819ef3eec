package com.telrazo.news.view.activity;

import android.content.DialogInterface;

class LiveTvDismissListener
  implements DialogInterface.OnClickListener
{
  final CBNLiveTVActivity activity;

  LiveTvDismissListener(CBNLiveTVActivity paramCBNLiveTVActivity)
  {
    this.activity = paramCBNLiveTVActivity;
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
