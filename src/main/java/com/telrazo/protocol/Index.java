package com.telrazo.protocol;

/**
 * One market index line as GetIndexReport returns it.
 */
public class Index
{
	public String Name;
	public String Code;
	public float Close;
	public String Date;
	public float Updown;
	public float Updownper;
}
