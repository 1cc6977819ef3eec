package com.melmetor.cbnanalysis.utils;

import android.util.Log;

/**
 * Log output of the analytics client. Messages are written only while DEBUG is on
 * (CBNAnalysis.setDebugOpen), errors always.
 */
public class LogUtil
{
	private static final String TAG = "cbnanalysis_log";
	private static boolean DEBUG = false;
	private static volatile LogUtil instance;

	private LogUtil(){}

	public static LogUtil getInstance()
	{
		if(instance == null)
		{
			synchronized(LogUtil.class)
			{
				if(instance == null)
				{
					instance = new LogUtil();
				}
			}
		}
		return instance;
	}

	public static void setDEBUG(boolean debug)
	{
		DEBUG = debug;
	}

	public static boolean isDEBUG()
	{
		return DEBUG;
	}

	public void info(String msg)
	{
		if(DEBUG)
		{
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public void error(String msg)
	{
		Log.e(TAG, String.valueOf(msg));
	}
}
