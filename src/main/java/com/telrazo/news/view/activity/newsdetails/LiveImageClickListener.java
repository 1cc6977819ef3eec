/*
 * Opens the web image viewer on the live screen's first image, passing its URL, start position 0
 * and a flag that hides the index. Any failure is caught and printed, for example an empty image
 * list making get(0) throw.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Intent;
import android.view.View;

import com.telrazo.news.bean.LiveTextImageBean;
import com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity;

class LiveImageClickListener implements View.OnClickListener {

    final CBNLiveTextDetailNewActivity activity;

    LiveImageClickListener(CBNLiveTextDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
try {
    Intent intent = new Intent();
    intent.putExtra("image_urls", ((LiveTextImageBean) activity.liveImages.get(0)).getImageUrl());
    intent.putExtra("position", 0);
    intent.putExtra("is_show_index", false);
    intent.setClass(activity, CBNNewsDetailsShowWebImageActivity.class);
    activity.startActivity(intent);
} catch (Exception e) {
    e.printStackTrace();
}
    }
}
