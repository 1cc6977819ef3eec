/*
 * Keeps the two views of one row, a title and an image, as public fields.
 */
package com.telrazo.news.base;

import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

/**
 * 功能描述：相关新闻的ViewHolder
 * 
 */
class ViewRecommendNewsHolder {

    public TextView title;  //标题
    public SmartImageView img;  //图片
}
