/*
 * Groups independent static helpers for bitmaps, screen units, package info, assets, storage
 * directories and string hashing. They share no state; most take a Context, while readAssetFile
 * reaches assets through the application singleton. Several return a fallback value on failure
 * instead of throwing.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.telrazo.news.application.AppApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

public final class CommonUtils {
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Separate factors stretch to exactly newWidth x newHeight: 200x100 to 100x100 gives
			// 0.5 and 1.0, so the aspect ratio is not kept.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			// Below API level 10 the source is recycled once a distinct bitmap exists; on newer
			// versions the caller keeps the source.
			if (Build.VERSION.SDK_INT < 10 && newbm != bitmap)
				bitmap.recycle();

			return newbm;
		} catch (OutOfMemoryError err) {
			System.gc();
			return bitmap;
		}
	}
	
	public static int dipToPx(Context context, float dip) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adding 0.5 before truncating rounds the result: density 1.5 and 3 dip give 4.5 + 0.5 =
		// 5.
		return (int) (metrics.density * dip + 0.5f);
	}
	
	public static int pxToDip(Context context, float px) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) (px / metrics.density + 0.5f);
	}
	
	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		// The default survives only when the package lookup throws.
		String versionName = "1.0";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	
	public static int getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		int versionCode = 100000;
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
	
	public static String readAssetFile(String file, String defaultText) {
		String result;
		InputStream is = null;
		try {
			is = AppApplication.getInstance().getAssets().open(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"));

			String str;
			StringBuilder sb = new StringBuilder();
			// Lines are joined without separators, so "a\nb" reads as "ab".
			if ((str = reader.readLine()) != null) {
				sb.append(str);
				while ((str = reader.readLine()) != null) {
					sb.append(str);
				}
			}
			result = sb.toString();
		}
		catch (IOException ex) {
			// Any read failure, including a missing asset, yields defaultText.
			result = defaultText;
		}
		finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
		return result;
	}
	
    public static String getStorageDir(Context context) {
    	String dir;
        // Uses the external storage root when mounted, otherwise the app cache directory, creating
        // the directory if absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // use external storage when it is mounted
        	dir = Environment.getExternalStorageDirectory().getPath();
        } else {
        	dir = context.getCacheDir().getPath();
        }
        
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		return dir;
    }
    
	public static int spToPx(Context context, float sp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) (metrics.scaledDensity * sp + 0.5f);
	}
	
	public static ArrayList<String> splitAndSort(String str){
		ArrayList<String> list = new ArrayList<String>();
		// split drops trailing empty strings, so "b_a_" gives [a, b], while "_b_a" keeps an empty
		// first token that sorts first.
		String[] strs = str.split("_");
		for(String st : strs){
			list.add(st);
		}
		Collections.sort(list);
		return list;
	}
	
	public static String sha1(String str) {
		MessageDigest shaMsgEncry = null;
		String shaStr = "";
		try {
			// Input is lowercased first, so "ABC" and "abc" hash alike; bytes use the platform
			// default charset.
			str = str.toLowerCase();
			shaMsgEncry = MessageDigest.getInstance("SHA-1");
			shaMsgEncry.update(str.getBytes());

			byte[] byteBuffer = shaMsgEncry.digest();
			StringBuffer hexValue = new StringBuffer();

			for (int i = 0; i < byteBuffer.length; i++) {
				// Masking to 0-255 and zero-padding turn 0x0a into "0a", so a successful result is
				// 40 hex characters.
				String s = Integer.toHexString(0xff & byteBuffer[i]);
				if (s.length() < 2)
					hexValue.append(0);
				hexValue.append(s);
			}
			shaStr = hexValue.toString();

		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		return shaStr;
	}

}
