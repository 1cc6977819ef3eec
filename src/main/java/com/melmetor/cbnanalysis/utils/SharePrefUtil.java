/*
 * Static helpers over one private preferences file, cbn_analysis_launch; CBNAnalysis stores and
 * reads its pause time through saveLong and getLong. Every helper opens the file on first need and
 * caches it in sp, so all of them share one handle.
 */
package com.melmetor.cbnanalysis.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtil
{
	/**
	 * Set once by whichever helper runs first; after that the ctx argument of every call is
	 * ignored.
	 */
	protected static SharedPreferences sp = null;
	protected static final String SP_NAME = "cbn_analysis_launch";

	public static void saveBoolean(Context ctx, String key, boolean value)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		// commit writes synchronously and blocks the calling thread until the value is stored; its
		// success flag is ignored.
		sp.edit().putBoolean(key, value).commit();
	}

	public static void saveString(Context ctx, String key, String value)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString(key, value).commit();
	}
	
	public static void clear(Context ctx)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		
		// Removes every key, including on_stop_time, so the next CBNAnalysis.onResume reads 0 and
		// counts a launch.
		sp.edit().clear().commit();
		
	}
	public static void saveLong(Context ctx, String key, long value)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putLong(key, value).commit();
	}
	
	public static void saveInt(Context ctx, String key, int value)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putInt(key, value).commit();
	}
	
	public static void saveFloat(Context ctx, String key, float value)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putFloat(key, value).commit();
	}

	public static String getString(final Context ctx, final String key, final String def)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getString(key, def);
	}
	
	public static int getInt(final Context ctx, final String key, final int def)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getInt(key, def);
	}
	
	public static long getLong(final Context ctx, final String key, final long def)
	{
		if (sp == null)
		{
			sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		// def is returned for an absent key; CBNAnalysis passes 0.
		return sp.getLong(key, def);
	}

}
