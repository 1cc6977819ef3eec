/*
 * Pairs a TradeTick array with public startIndex and count values.
 */
package com.telrazo.news.stock.stock.protocol;

public class ResultBlock {
	public int startIndex,count;
	public TradeTick[] trades;
}
