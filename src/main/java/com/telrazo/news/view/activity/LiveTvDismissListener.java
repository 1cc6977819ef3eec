/*
 * Dialog button handler for the live TV screen that dismisses its dialog, printing any exception
 * rather than letting it reach the dialog.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

class LiveTvDismissListener
  implements DialogInterface.OnClickListener
{
  final CBNLiveTVActivity activity;

  LiveTvDismissListener(CBNLiveTVActivity activity)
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
