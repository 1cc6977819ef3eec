/*
 * Keeps the title TextView and the SmartImageView of one row together as public fields.
 */
package com.telrazo.news.base;

import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

class ViewActiveNewsHolder {

    public TextView title;  //标题
    public SmartImageView img;  //图片

}
