/*
 * Groups the views of one pager page: a main image, a description layout with a second image, and
 * four labels for type, title, top title and name.
 */
package com.telrazo.news.base;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

class ViewHolderPagerOne {

    public SmartImageView pager1Img;
    public RelativeLayout pager1Description;
    public SmartImageView pager1Jianbian;
    public TextView type;
    public TextView title;
    public TextView topTitle;
    public TextView name;
}
