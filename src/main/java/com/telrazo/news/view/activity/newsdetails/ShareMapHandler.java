/*
 * Handler that builds the linked article's share dialog from a message: it reads a map stored
 * under "shareMap" in the message bundle, takes its share button view and stores the new dialog on
 * the activity.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telrazo.news.view.popup.ShareDialog;

import java.util.Map;

/**
 * 创建分享弹窗
 */
class ShareMapHandler extends Handler
{
    /**
     * CBNNewsDetailsLinkedActivity
     */
    final CBNNewsDetailsLinkedActivity activity;

    /**
     * 构造函数
     * @param activity 文章详情
     */
    ShareMapHandler(CBNNewsDetailsLinkedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // The bundle must hold a Serializable map under "shareMap"; a missing map throws on the
        // next line when "shareBtn" is looked up.
        Map<String, Object> map = (Map<String, Object>)bundle.getSerializable("shareMap");
        View shareButton = (View)map.get("shareBtn");
        // Each message replaces the activity's previous share popup reference with a new dialog.
        activity.sharePopup = new ShareDialog(activity, shareButton, activity.news);
    }
}
