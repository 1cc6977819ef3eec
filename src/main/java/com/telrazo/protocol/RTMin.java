package com.telrazo.protocol;

/**
 * One intraday minute point as GetRTMin returns it.
 */
public class RTMin
{
	//分钟
	public int minute;
	//价格
	public float price;
	//均价
	public float averageprice;
	//成交量
	public double volume;
	//成交额
	public double value;
}
