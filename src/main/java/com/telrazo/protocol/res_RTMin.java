package com.telrazo.protocol;

/**
 * Answer of GetRTMin / GetRTMinByTime. Error is -1 until a reply is parsed, 0 on success.
 */
public class res_RTMin
{
	public int Error;
	public int Count;
	public StockReport stockReport;
	public RTMin[] rtmin;
}
