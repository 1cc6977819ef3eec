package com.melmetor.cbnanalysis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.melmetor.cbnanalysis.constant.AnalysisConstants;

import java.util.UUID;

/**
 * Device and app facts sent with every analytics event, and the string checks the client uses.
 */
public class DeviceUtil
{
	/**
	 * true for null, "" and text of whitespace only.
	 */
	public static boolean isBlank(String str)
	{
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Null-safe equality: two nulls are equal, a null and a text are not.
	 */
	public static boolean isEquals(String a, String b)
	{
		if(a == null)
		{
			return b == null;
		}
		return a.equals(b);
	}

	/**
	 * versionCode from the manifest, 0 when it cannot be read.
	 */
	public static int getVersionCode(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The label of the application, or the package name when it has none.
	 */
	public static String getApplicationName(Context context)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
			CharSequence label = pm.getApplicationLabel(appInfo);
			if(label != null && !isBlank(label.toString()))
			{
				return label.toString();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return context.getPackageName();
	}

	/**
	 * The id this install reports as cid. Made once (ANDROID_ID, or a random UUID where there is
	 * none) and kept in the analytics preferences, so it stays the same across launches.
	 */
	public static String getSelfId(Context context)
	{
		String id = SharePrefUtil.getString(context, AnalysisConstants.CBN_FOR_ANALYTICS_ID, "");
		if(!isBlank(id))
		{
			return id;
		}
		try
		{
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e)
		{
			id = null;
		}
		if(isBlank(id))
		{
			id = UUID.randomUUID().toString().replace("-", "");
		}
		SharePrefUtil.saveString(context, AnalysisConstants.CBN_FOR_ANALYTICS_ID, id);
		return id;
	}
}
