package com.telrazo.news.view.activity;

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
    this.activity.titleBar2.setVisibility(8);
  }
  
  @Override
  public void onScreenExit()
  {
    this.activity.titleBar2.setVisibility(0);
  }
}
