/*
 * Holds a full quote snapshot for one stock as public mutable fields with no logic: prices,
 * ranges, valuation ratios, share counts and order-book arrays. Unset numbers stay 0, and unset
 * arrays and strings stay null until something fills them.
 */
package com.telrazo.news.stock.stock.protocol;

public class StockDetail {
	
	public double dayHigh;       // 日最高
	public double dayLow;             // 日最低
	public float peRatio;              // 市盈率（动）
	public double totalValue;            // 总市值
	public double yearHigh;        // 年最高
	public double yearLow;        // 年最低
	public float volumeRatio;          // 量比
	public float turnoverRate;
	public String updateTime;
	public String code;
	/**
	 * The ask and bid levels are arrays of TagItem, each with a label, a detail and a float
	 * weight.
	 */
	public TagItem[] askLevels;
	public TagItem[] bidLevels;
	public String name;
	public double openPrice;
	public String[] askVolumes;
	public double highPrice;
	public double changeRate;
	public String fullName;
	public double totalShares;
	public String market;
	public double change;
	public NewsItem[] minutes;
	public double weekLow;
	public double monthHigh;
	public String[] askNames;
	public double lowPrice;
	public String industry;
	public double prevClose;
	public String[] tags;
	public double avgPrice;
	public String[] bidVolumes;
	public double closePrice;
	public float pb;
	public String[] bidNames;
	public double weekHigh;
	public double bidPrice;
	public float dividendYield;
	public double[] priceLevels;
	public double circulatingValue;
	public float pe;
	public String remark;
	public double weightedPrice;
	public double amplitude;
	public double turnover;
	public double limitDown;
	public double limitUp;
	public double lastTradeVolume;
	public double floatCap;
	public double askPrice;
	
}
