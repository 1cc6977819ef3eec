/*
 * Groups the views of one news-list row as public fields: tag and ad-tag labels, page title and
 * content text, a time label, a main image, an imgPlay container, a container of four grid images,
 * and a stock container with two text lines.
 */
package com.telrazo.news.base;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

/**
 * 功能描述：缓存容器 为了方便营造view
 * 
 */
class ViewHolder {
    public TextView textTag;   // 标签
    public RelativeLayout layoutItem;
    public TextView itemTitle; // 内容
    public TextView pageTitle; //标题
    public TextView textTagAd; // 广告标签
    public SmartImageView itemImg; // 图片
    public TextView textTime; // 时间
    public LinearLayout imgPlay;
	public LinearLayout tuji; //2*2
	public SmartImageView tujiImg1;
	public SmartImageView tujiImg2;
	public SmartImageView tujiImg3;
	public SmartImageView tujiImg4;
	public LinearLayout llGupiao; // 股票
	public TextView gupiao1;
	public TextView gupiao2;

}
