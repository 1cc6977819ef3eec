/*
 * Handles interstitial ad callbacks from the Alimama SDK for the live text screen. Most events are
 * only logged. A click on the ad closes the activity's interstitial controller when one exists,
 * and each show stores the current time in shared preferences under the ads_7_24_show_share key.
 */
package com.telrazo.news.view.activity;

import com.alimama.listener.MMUInterstitialListener;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.SharePrefUtil;

class TextNewInterstitialListener
  implements MMUInterstitialListener
{
  final CBNLiveTextNewActivity activity;

  TextNewInterstitialListener(CBNLiveTextNewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onInterstitialClickCloseButton()
  {
    // Returns false for the close-button callback without other action.
    return false;
  }
  
  @Override
  public void onInterstitialClickAd()
  {
    MMLog.i("插屏广告被点击");
    try
    {
      // Skipped when no controller is set; errors from close are printed.
      if (this.activity.insertController != null) {
        this.activity.insertController.close();
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Override
  public void onInterstitialCloseAd(boolean closedByUser)
  {
    MMLog.i("插屏广告被关闭");
  }
  
  @Override
  public void onInterstitialFailed()
  {
    MMLog.i("插屏广告请求失败");
  }
  
  @Override
  public void onInterstitialReadyed()
  {
    MMLog.i("插屏广告预加载成功");
  }
  
  @Override
  public boolean onInterstitialStaleDated()
  {
    return false;
  }
  
  @Override
  public void onInitFinish()
  {
    MMLog.i("插屏广告初始化完成");
  }
  
  @Override
  public void onShowInterstitialScreen()
  {
    try
    {
      long l = System.currentTimeMillis();
      LogUtil2.log("lastTime:" + l);
      // Stored as epoch milliseconds from System.currentTimeMillis, after being logged as
      // lastTime.
      SharePrefUtil.putLong(this.activity.getApplicationContext(), "ads_7_24_show_share", l);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
