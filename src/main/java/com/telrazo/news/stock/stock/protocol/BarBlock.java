/*
 * Pairs a PriceBar array with public startIndex and count values.
 */
package com.telrazo.news.stock.stock.protocol;

public class BarBlock {
	public int startIndex,count;
	public PriceBar[] bars;
}
