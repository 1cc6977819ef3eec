package com.telrazo.protocol;

/**
 * Answer of GetDetail. Error is -1 until a reply is parsed, 0 on success.
 */
public class res_Detail
{
	public int Error;
	public int Count;
	public Detail[] detail;
}
