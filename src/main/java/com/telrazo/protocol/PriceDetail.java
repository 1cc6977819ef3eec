package com.telrazo.protocol;

public class PriceDetail
{
	//价格
	public float price;
	//成交量
	public float volume;
	//内盘
	public float innerVolume;
	//外盘
	public float outterVolume;
}
