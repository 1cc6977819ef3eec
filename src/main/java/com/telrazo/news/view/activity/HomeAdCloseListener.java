/*
 * Closes the home guide overlay when clicked: it stores false under a preference keyed by the
 * app's version name, stops the activity's animations, hides the guide layout and removes it from
 * the window manager.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.SharePrefUtil;

class HomeAdCloseListener
  implements View.OnClickListener
{
  final CBNHomeActivity activity;

  HomeAdCloseListener(CBNHomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      SharePrefUtil.putBoolean(this.activity, CommonUtils.getVersionName(this.activity), false);
      this.activity.stopAnimations();
      if (this.activity.guideLayout != null) {
        this.activity.guideLayout.setVisibility(View.GONE);
      }
      // Own try, so a failed removal is only printed and the layout stays hidden.
      try
      {
        this.activity.windowManager.removeView(this.activity.guideLayout);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
