package com.telrazo.protocol;

import java.io.Serializable;

/**
 * One level of the order book (ask and bid price and volume) inside a quote.
 */
public class BidAsk implements Serializable
{
	//卖价
	public float askprice;
	//卖量
	public float askvolume;
	//买价
	public float bidprice;
	//买量
	public float bidvolume;
}
