package com.telrazo.protocol;

/**
 * One shareholder (or fund holder) line of the F10 data.
 */
public class Holder
{
	public String Name;
	public float Percent;
	public String Date;
}
