/*
 * Receives ad callbacks from the Alimama SDK for the live TV screen and logs each event through
 * MMLog, with no effect on the screen.
 */
package com.telrazo.news.view.activity;

import android.view.ViewGroup;

import com.alimama.listener.MMUListener;
import com.alimama.mobile.sdk.config.system.MMLog;

class LiveTvAdListener
  implements MMUListener
{
  final CBNLiveTVActivity activity;

  LiveTvAdListener(CBNLiveTVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onCloseAd()
  {
    // Answers false when the SDK reports a close and takes no other action.
    return false;
  }
  
  @Override
  public void onClickAd()
  {
    MMLog.i("横幅广告被点击，只记录一次");
  }
  
  @Override
  public void onFailedReceiveAd()
  {
    MMLog.i("横幅广告请求失败");
  }
  
  @Override
  public void onInitFinish()
  {
    MMLog.i("横幅广告初始化完成");
  }
  
  @Override
  public void onReceiveAd(ViewGroup adView)
  {
    MMLog.i("横幅广告请求成功");
  }
  
  @Override
  public void onRequestAd()
  {
    MMLog.i("横幅广告开始请求");
  }
}
