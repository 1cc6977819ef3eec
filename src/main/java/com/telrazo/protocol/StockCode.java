/*
 * Public-field record of one security's code, pinyin, name, market and security type; the
 * three-argument constructor leaves the pinyin and security type unset.
 */
package com.telrazo.protocol;

public class StockCode 
{
	// 股票代码
	public String stockCode;
	// 股票拼音
	public String stockPy;
	// 股票名称
	public String stockName;
	// 市场ID
	public int marketType;
	// 证券类型
	public int securityType;
	public StockCode()
	{
		
	}
	public StockCode(int markettype, String code, String name)
	{
		marketType = markettype;
		stockCode = code;
		stockName = name;
	}
}
