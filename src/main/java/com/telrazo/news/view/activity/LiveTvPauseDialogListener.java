/*
 * Resumes live TV playback from a dialog button: it hides the play button and the background view,
 * calls play on the player, then posts a PlaybackEvent tagged pause on the default EventBus.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;

class LiveTvPauseDialogListener
  implements DialogInterface.OnClickListener
{
  final CBNLiveTVActivity activity;

  LiveTvPauseDialogListener(CBNLiveTVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.playButton.setVisibility(View.GONE);
    this.activity.bgView.setVisibility(View.GONE);
    this.activity.player.play();
    // Posting comes last, so a failure here is printed without undoing the resumed playback.
    try
    {
      EventBus.getDefault().post(new PlaybackEvent("pause"));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
