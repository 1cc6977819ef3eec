package com.telrazo.protocol;

/**
 * Answer of MobileExist: status 1 when the mobile number is registered, with its uid and id.
 */
public class res_MobileExist
{
	public int ack;
	public int errno;
	public int status;
	public String uid;
	public String id;
}
