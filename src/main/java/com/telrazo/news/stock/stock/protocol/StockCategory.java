package com.telrazo.news.stock.stock.protocol;

/**
 * The quote record of one stock or index as the chart panels show it: market and code, the
 * day's prices and change, volumes and traded amount, and for an index the numbers of rising and
 * falling stocks.
 */
public class StockCategory {
	/** Market (1 Shanghai, 2 Shenzhen) and code. */
	public int market;
	public String code;
	/** The same market and code as the K-line chart reads them. */
	public int marketId;
	public String typeId;
	public String stockName;
	public int time;
	public float lastPrice;
	public float preClose;
	public float open;
	public float high;
	public float low;
	public float change;
	public float changePercent;
	public float amplitude;
	/** Turnover rate and volume ratio, in percent. */
	public float turnover;
	public float volumeRatio;
	public double volume;
	public double currentVolume;
	public double innerVolume;
	public double outerVolume;
	public double amount;
	public int riseCount;
	public int fallCount;
}
