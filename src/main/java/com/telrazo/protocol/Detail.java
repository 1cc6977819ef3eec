package com.telrazo.protocol;

/**
 * One trade tick as GetDetail returns it.
 */
public class Detail
{
	//成交时间
	public int detailtime;
	//价格
	public float price;
	//成交量
	public float volume;
	//内外盘
	public int volumetype;
	//成交标志
	public int dealflag;
}
