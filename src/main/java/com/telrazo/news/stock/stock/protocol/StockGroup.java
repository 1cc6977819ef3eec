package com.telrazo.news.stock.stock.protocol;

/**
 * One stock group of a user as the favourite-stock web service lists it; empty elements of the
 * reply leave "" or 0.
 */
public class StockGroup {
	public String extensionData;
	public int byStockTypeId;
	public String byUid;
	public int id;
	public String stockGroupName;
}
