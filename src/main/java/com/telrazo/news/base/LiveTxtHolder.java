/*
 * Caches one live-text row's icon, content and time views for reuse.
 */
package com.telrazo.news.base;

import android.widget.TextView;

class LiveTxtHolder {
	public TextView itemImg;
	public TextView itemTxt;
	public TextView itemTime;
}
