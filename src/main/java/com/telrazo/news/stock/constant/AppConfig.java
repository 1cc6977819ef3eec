/*
 * Holds process-wide settings as static fields that any class can read or change: session, network
 * type, device details, cache and retry intervals, account and push values are mutable, while the
 * three text sizes (15, 18, 21) and the two app IDs are fixed constants.
 */
package com.telrazo.news.stock.constant;

import android.content.Context;

public class AppConfig
{
	public static String appVersion;
	public static String sessionId = "";
	public static Context appContext;
	public static int networkType = 0;

	public static String channelId;

	public static String deviceModel;
	public static String osVersion;
	public static final int textSizeSmall = 15;
	public static final int textSizeMedium = 18;
	public static final int textSizeLarge = 21;
	public static boolean isDebug = false;
	public static int cacheTimeoutSec = 60;
	public static String userAccount = "";
	public static String userPassword = "";
	public static final String appIdPrimary = "YOUR_APP_ID_1";
	public static final String appIdSecondary = "YOUR_APP_ID_2";
	public static int retryIntervalSec = 60;
	public static String pushToken = "";
	public static String pushId = "";

}
