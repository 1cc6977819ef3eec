package com.telrazo.protocol;

/**
 * Answer of GetRank. Error is -1 until a reply is parsed, 0 on success.
 */
public class res_Rank
{
	public int Error;
	public int Count;
	public StockReport[] rank;
}
