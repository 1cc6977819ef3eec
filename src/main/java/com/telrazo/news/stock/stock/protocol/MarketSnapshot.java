/*
 * Mutable record of a status, change and turnover rates, volume and amount.
 */
package com.telrazo.news.stock.stock.protocol;

public class MarketSnapshot {
	public int status;
	public float changeRate;
	public float turnoverRate;
	public double volume, amount;
}
