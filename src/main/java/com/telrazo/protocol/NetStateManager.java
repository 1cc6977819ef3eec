package com.telrazo.protocol;

import org.apache.http.HttpHost;

/**
 * Proxy of the current network for the Apache clients of this package: the http proxy the
 * system names (http.proxyHost / http.proxyPort), or null for a direct connection.
 */
public class NetStateManager
{
	public static HttpHost getAPN()
	{
		String host = System.getProperty("http.proxyHost");
		if (host == null || host.trim().length() == 0)
		{
			return null;
		}
		int port = 80;
		try
		{
			port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
		}
		catch (NumberFormatException e)
		{
		}
		return new HttpHost(host, port);
	}
}
