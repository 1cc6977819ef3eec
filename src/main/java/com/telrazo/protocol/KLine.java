package com.telrazo.protocol;

/**
 * One K-line bar as GetKLine returns it.
 */
public class KLine
{
	//交易日
	public int tradedate;
	//时间
	public int time;
	//开盘
	public float open;
	//最高
	public float high;
	//最低
	public float low;
	//收盘
	public float close;
	//成交量
	public double volume;
	//成交额
	public double value;
}
