package com.melmetor.cbnanalysis.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melmetor.cbnanalysis.utils.LogUtil;

/**
 * Sends the analytics beacons. One shared asynchronous client; a request that cannot be made
 * (no network, unknown host, client not available) is only logged, never thrown to the caller.
 */
public class HttpClient
{
	// Beacons are small and fire-and-forget, so short timeouts and no retries.
	private static final int TIMEOUT_MS = 10 * 1000;

	private static AsyncHttpClient client;

	private HttpClient(){}

	private static synchronized AsyncHttpClient getClient()
	{
		if(client == null)
		{
			client = new AsyncHttpClient();
			client.setMaxRetriesAndTimeout(0, TIMEOUT_MS);
			client.setTimeout(TIMEOUT_MS);
		}
		return client;
	}

	/**
	 * GET url; the result goes to responseHandler. Returns without a request when url is blank.
	 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler)
	{
		if(url == null || url.trim().length() == 0)
		{
			return;
		}
		try
		{
			getClient().get(url, responseHandler);
		} catch (Throwable e)
		{
			LogUtil.getInstance().error("request failed: " + url + " " + e);
		}
	}
}
