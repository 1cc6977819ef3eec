package com.telrazo.protocol;

/**
 * One favourite stock of a user, as the favourite-stock web service lists it. Empty elements of
 * the reply leave "" or 0.
 */
public class FavStock
{
	public String ExtensionData;
	public String AddTime;
	public int BySGBUID;
	public String ByUID;
	public int Count;
	public int Id;
	//1 上海 2 深圳
	public int MarketType;
	public String StockCode;
	public String StockName;
}
