/*
 * Groups the views of a news row with one image: tag and ad tag, page and item titles, a time
 * label, and a stock container holding two text lines.
 */
package com.telrazo.news.base;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

class ViewNoDrawHolder {

    public TextView tag;
    public RelativeLayout layoutItem;
    public TextView pageTitle;
    public TextView tagAD;
    public TextView itemTitle;
    public TextView textTime;
    public SmartImageView img;
	public LinearLayout llGupiao; // 股票
	public TextView gupiao1;
	public TextView gupiao2;
}
