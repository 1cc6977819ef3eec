/*
 * Dialog button handler for the live broadcast screen that starts playback by calling the
 * activity's sendPlay, whichever button or dialog fired it.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

class LiveBroadcastConfirmListener
  implements DialogInterface.OnClickListener
{
  final CBNLiveBroadCastPareLiveStreamActivity activity;

  LiveBroadcastConfirmListener(CBNLiveBroadCastPareLiveStreamActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.sendPlay();
  }
}
