/*
 * Follows the player's screen mode changes: entering hides the second title bar with GONE and
 * exiting shows it again, so the bar's visibility tracks the latest event.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.telrazo.ijkplayer.ScreenChangeListener;

class LiveTvScreenChangeListener
  implements ScreenChangeListener
{
  final CBNLiveTVActivity activity;

  LiveTvScreenChangeListener(CBNLiveTVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onScreenEnter()
  {
    this.activity.titleBar2.setVisibility(View.GONE);
  }
  
  @Override
  public void onScreenExit()
  {
    this.activity.titleBar2.setVisibility(View.VISIBLE);
  }
}
