/*
 * Negative button handler for the mobile-data warning shown by the play click listener; it only
 * dismisses the dialog, so playback does not start.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;

/**
 * OnClickListener
 */
class VideoPlayCancelListener implements DialogInterface.OnClickListener
{
    /**
     * VideoPlayClickListener
     */
    final VideoPlayClickListener owner;

    /**
     * 构造函数
     * @param owner VideoPlayClickListener
     */
    VideoPlayCancelListener(VideoPlayClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        try
        {
            // Failures while dismissing are printed and swallowed.
            dialog.dismiss();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
