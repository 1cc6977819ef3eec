/*
 * Dialog button handler for the live text activity that dismisses its dialog on any button,
 * ignoring which one was pressed.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;

/**
 * OnClickListener
 */
class LiveTextDismissListener implements DialogInterface.OnClickListener
{
    /**
     * CBNLiveTextDetailNewActivity
     */
    final CBNLiveTextDetailNewActivity activity;

    /**
     * 构造函数
     * @param activity 图文直播
     */
    LiveTextDismissListener(CBNLiveTextDetailNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        try
        {
            // Failures while dismissing are printed and swallowed rather than thrown out of the
            // click callback.
            dialog.dismiss();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
