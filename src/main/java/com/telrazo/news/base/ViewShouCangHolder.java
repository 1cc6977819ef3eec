/*
 * Groups the views of one saved-item row: the root layout, an imgPlay container, a grid container
 * with four images, a single image with its title, and three share icons, all as public fields
 * with no behaviour of their own.
 */
package com.telrazo.news.base;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

class ViewShouCangHolder {
    public RelativeLayout layoutItem;
    public LinearLayout imgPlay;
    public LinearLayout tuji; // 2*2
    public SmartImageView tujiImg1;
    public SmartImageView tujiImg2;
    public SmartImageView tujiImg3;
    public SmartImageView tujiImg4;
    // 内容
    public SmartImageView itemImg;
    public TextView itemTitle;

    public ImageView shareSina;
    public ImageView shareQQ;
    public ImageView shareWeixin;

}
