/*
 * Back-button handler for the opened web page: it steps back through the WebView's history first
 * and closes the activity only when no earlier page remains.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

/**
 * 新开页面，点击返回
 */
class OpenPageBackClickListener implements View.OnClickListener
{
    /**
     * CBNNewsDetailsLinkedOpenActivity
     */
    final CBNNewsDetailsLinkedOpenActivity activity;

    /**
     * 构造函数
     * @param activity CBNNewsDetailsLinkedOpenActivity
     */
    OpenPageBackClickListener(CBNNewsDetailsLinkedOpenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Example: after following two links, two presses return to the first page and a third
            // press finishes the activity.
            if(activity.webView.canGoBack())
            {
                activity.webView.goBack();
            }
            else
            {
                activity.finish();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
