/*
 * Groups the five TextViews of one saved-stock row, from name and code to close.
 */
package com.telrazo.news.base;

import android.widget.TextView;

/**
 * 
 * 功能描述：收藏股票的ViewHolder
 * 
 */
class ViewFavStockHolder {
	public TextView stockName;
	public TextView stockCode;
	public TextView stockPer;
	public TextView stockPertonum;
	public TextView stockClose;
}
