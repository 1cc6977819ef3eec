/*
 * Holds a StockCategory and a StockPoint array, with startIndex and count.
 */
package com.telrazo.news.stock.stock.protocol;

import com.telrazo.news.stock.stock.a.StockPoint;

public class QuoteTickBlock {
	public int startIndex,count;
	public StockCategory category;
	public StockPoint[] ticks;
}
