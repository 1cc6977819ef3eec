/*
 * Holds a StockCategory and a BarRecord array, with startIndex and count.
 */
package com.telrazo.news.stock.stock.protocol;

public class QuoteBlock {
	public int startIndex,count;
	public StockCategory category;
	public BarRecord[] quotes;
}
