/*
 * Holds app-wide values in static fields: ad slot ids, three font sizes rising in steps of 3 from
 * 15 to 21, proxy settings, a default load-failure message, and the phone, code and countdown
 * state for the forgot-password and registration SMS flows.
 */
package com.telrazo.news.util.my;

import android.content.Context;

public class GloableParams {

	public static String remark;
	public static String sendTime;
	public static String payType;
	public static Context context;
	public static final String YCM_AD_BOTTOM_ID = "108311";
	public static final String YCM_AD_MIDDLE_ID = "109557";

	public static final int SMALL_FONT = 15;
	public static final int NORMAL_FONT = 18;
	public static final int BIG_FONT = 21;

	public static String PROXY_IP = "";
	public static int PROXY_PORT = 0;
	public static boolean NOVALUE = false;
	public static String ERORRCONTENT = "加载失败，请稍后再试";

	public static int SMS_FORGET_TIME = 60;
	public static String PHONE_FORGET = "";
	public static String CHECK_CODE_FORGET = "";
	public static int SMS_REGIST_TIME = 60;
	public static String PHONE_REGIST = "";
	public static String CHECK_CODE_REGIST = "";
}
