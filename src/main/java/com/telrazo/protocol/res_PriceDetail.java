package com.telrazo.protocol;

/**
 * Answer of GetPriceDetail. Error is -1 until a reply is parsed, 0 on success.
 */
public class res_PriceDetail
{
	public int Error;
	public int Count;
	public PriceDetail[] detail;
}
