package com.telrazo.protocol;

/**
 * Answer of UploadPhoto (the user's new avatar).
 */
public class res_ProfileAvatar
{
	public int ack;
	public int errno;
}
