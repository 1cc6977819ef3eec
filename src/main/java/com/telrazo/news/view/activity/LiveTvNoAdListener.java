/*
 * When the player reports that there is no ad, it hides the live TV activity's video box with
 * GONE, so the box takes no layout space.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.telrazo.ijkplayer.MainPlayer;

class LiveTvNoAdListener
  implements MainPlayer.NoAdListener
{
  final CBNLiveTVActivity activity;

  LiveTvNoAdListener(CBNLiveTVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onNoAd()
  {
    this.activity.videoBox.setVisibility(View.GONE);
  }
}
