package com.telrazo.news.stock.stock.protocol;

/**
 * One favourite stock of a user as the favourite-stock web service lists it; empty elements of
 * the reply leave "" or 0.
 */
public class FavStock {
	public String extensionData;
	public String addTime;
	public int bySgbUid;
	public String byUid;
	public int count;
	public int id;
	/** 1 Shanghai, 2 Shenzhen. */
	public int marketType;
	public String stockCode;
	public String stockName;
}
