/*
 * Groups one image with the name, content and time TextViews of a row.
 */
package com.telrazo.news.base;

import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

class ViewPingLunHolder {

    public SmartImageView itemImg;
    public TextView itemName;
    public TextView itemContent;
    public TextView itemTime;
}
