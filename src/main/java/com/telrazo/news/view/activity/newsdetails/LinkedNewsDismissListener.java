/*
 * Dialog button handler for the linked-news activity that only dismisses the dialog it belongs to,
 * whatever button was pressed.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;

/**
 * OnClickListener
 */
class LinkedNewsDismissListener implements DialogInterface.OnClickListener
{
    /**
     * CBNNewsDetailsLinkedNewActivity
     */
    final CBNNewsDetailsLinkedNewActivity activity;

    /**
     * 构造函数
     * @param activity 沉浸式视频
     */
    LinkedNewsDismissListener(CBNNewsDetailsLinkedNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        try
        {
            // Any exception from dismissing is printed and swallowed, so the click callback never
            // throws back into the dialog.
            dialog.dismiss();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
