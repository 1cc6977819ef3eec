/*
 * Pairs a StockCategory array with public startIndex and count values.
 */
package com.telrazo.news.stock.stock.protocol;

public class CategoryBlock {
	public int startIndex,count;
	public StockCategory[] categories;
}
