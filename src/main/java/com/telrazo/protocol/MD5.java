package com.telrazo.protocol;

import java.security.MessageDigest;

/**
 * MD5 digest of a text (UTF-8) as 32 lowercase hex digits; "" when the text is null.
 */
public class MD5
{
	public static String MD5(String text)
	{
		if (text == null)
		{
			return "";
		}
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
			{
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
