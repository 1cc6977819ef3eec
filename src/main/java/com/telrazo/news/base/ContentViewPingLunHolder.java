/*
 * Caches one comment row's avatar and text views, set as that row's tag.
 */
package com.telrazo.news.base;

import android.widget.TextView;

import com.telrazo.news.view.smart.SmartImageView;

class ContentViewPingLunHolder {
	public SmartImageView itemImg;
	public TextView itemContent;
	public TextView itemName;
	public TextView itemTime;
}
