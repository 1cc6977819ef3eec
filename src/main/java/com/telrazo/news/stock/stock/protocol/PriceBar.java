/*
 * Holds one bar's open, high, low and close prices as floats.
 */
package com.telrazo.news.stock.stock.protocol;

public class PriceBar {
	public float open, high, low, close;
}
