/*
 * Holds one quote entry: title, symbol and source strings, with a float price, change amount and
 * change percent.
 */
package com.telrazo.news.stock.stock.protocol;

public class QuoteItem {
	public String title;
	public float price;
	public String symbol;
	public float changeAmount;
	public float changePct;
	
	public String source;
}
