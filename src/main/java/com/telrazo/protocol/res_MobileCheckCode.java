package com.telrazo.protocol;

/**
 * Answer of MobileCheckcode (a verification code sent by SMS).
 */
public class res_MobileCheckCode
{
	public int ack;
	public int errno;
	public String mobile;
	public String checkcode;
}
