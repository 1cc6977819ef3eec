package com.telrazo.protocol;

/**
 * Answer of GetKLine. Error is -1 until a reply is parsed, 0 on success.
 */
public class res_KLine
{
	public int Error;
	public int Count;
	public StockReport stockReport;
	public KLine[] kline;
}
