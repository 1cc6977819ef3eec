package com.telrazo.news.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.MimeTypeMap;

import com.telrazo.news.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers of the older screens: network state, storage paths, sizes, dates, text and
 * request signing.
 */
public class Util {

	/** 网络类型: 无网络 */
	public static final int NETTYPE_NONE = 0;
	/** 网络类型: WIFI */
	public static final int NETTYPE_WIFI = 1;
	/** 网络类型: 移动网络 */
	public static final int NETTYPE_MOBILE = 2;

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != NETTYPE_NONE;
	}

	/**
	 * 0 offline, 1 Wi-Fi, 2 any other connected network.
	 */
	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return NETTYPE_NONE;
			}
			return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
		} catch (Exception e) {
			e.printStackTrace();
			return NETTYPE_NONE;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/** SHA-1 of the text (UTF-8) as 40 lowercase hex digits. */
	public static String SHA1(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The "_"-separated names, sorted. "b_a_c" gives [a, b, c]. */
	public static ArrayList<String> mySort(String names) {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(names.split("_")));
		java.util.Collections.sort(list);
		return list;
	}

	/** Two decimals: 12.345 gives "12.35". */
	public static String format2doc(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/** Two decimals of a number in text; text that is no number comes back as it is. */
	public static String format2doc(String value) {
		try {
			return format2doc(Double.parseDouble(value));
		} catch (Exception e) {
			return value;
		}
	}

	/** News title for display: HTML entities resolved, spaces trimmed, null as "". */
	public static String formatTitle(String title) {
		if (title == null) {
			return "";
		}
		return title.replace("&quot;", "\"").replace("&nbsp;", " ").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&").trim();
	}

	/** A version name as a number: "3.2.1" gives "3.21", so versions compare as floats. */
	public static String formatVersionName(String versionName) {
		if (versionName == null) {
			return "0";
		}
		String v = versionName.replaceAll("[^0-9.]", "");
		int dot = v.indexOf('.');
		if (dot >= 0) {
			v = v.substring(0, dot + 1) + v.substring(dot + 1).replace(".", "");
		}
		if (v.length() == 0 || ".".equals(v)) {
			return "0";
		}
		return v;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" shown relative to now: 刚刚, n分钟前, n小时前, 昨天, n天前, else the date.
	 * Text that does not parse comes back as it is.
	 */
	public static String friendly_time(String sdate) {
		if (sdate == null) {
			return "";
		}
		Date time;
		try {
			String s = sdate.trim();
			if (s.length() > 19) {
				s = s.substring(0, 19);
			}
			time = new SimpleDateFormat(s.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm",
					Locale.CHINA).parse(s);
		} catch (Exception e) {
			return sdate;
		}
		long diff = System.currentTimeMillis() - time.getTime();
		if (diff < 0) {
			diff = 0;
		}
		long minutes = diff / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return hours + "小时前";
		}
		long days = hours / 24;
		if (days == 1) {
			return "昨天";
		}
		if (days < 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
	}

	public static String getDateTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** Free bytes on the external storage; 0 when it cannot be read. */
	public static long getSDCardCapacity() {
		try {
			StatFs stat = new StatFs(getSDCardPath());
			return stat.getAvailableBytes();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The app's cache folder (external when there is one), ending with "/". */
	public static String getCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getPath() + "/";
	}

	public static boolean delFile(String path) {
		File f = new File(path);
		return f.exists() && f.delete();
	}

	public static String getMIMEType(File file) {
		return getMIMEType(file.getName());
	}

	public static String getMIMEType(String fileName) {
		String name = fileName.toLowerCase(Locale.US);
		if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		int dot = name.lastIndexOf('.');
		String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
		return type == null ? "*/*" : type;
	}

	/** versionName of the installed app; "" when unknown. */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** A text file of the app's assets (UTF-8); def when it cannot be read. */
	public static String readAsset(String name, String def) {
		MyApp app = MyApp.getMyApp();
		if (app == null) {
			return def;
		}
		try {
			InputStream in = app.getContext().getAssets().open(name);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return def;
		}
	}

	public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Fades a freshly loaded picture in. */
	public static void setAlphaAnimation(View view) {
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(500);
		view.startAnimation(anim);
	}

	/**
	 * True during the market's trading day (Monday to Friday, 9:15 to 15:05, China time), when
	 * quotes change and are worth refreshing.
	 */
	public static boolean stockTime() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		int day = c.get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
			return false;
		}
		int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return minutes >= 9 * 60 + 15 && minutes <= 15 * 60 + 5;
	}
}
