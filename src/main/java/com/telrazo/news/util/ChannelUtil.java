/*
 * Reads the distribution channel name from the app manifest's meta-data under the UMENG_CHANNEL
 * key, caches it in a static field, and lists the channel values a build may carry.
 */
package com.telrazo.news.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.apache.commons.lang3.StringUtils;

public class ChannelUtil {
	/**
	 * Cache shared by all callers; empty means the name has not been read yet.
	 */
	public static String channelName = "";

	public static String getUmengChannel(Context context) {

		// The lookup is skipped only once a non-empty name is stored; when the key is missing,
		// getString returns null, the field becomes null, and the next call reads the package info
		// again.
		if (!StringUtils.isNotEmpty(channelName)) {
			try {
				// GET_META_DATA is required; without it the returned ApplicationInfo carries no
				// metaData bundle.
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				channelName = appInfo.metaData.getString("UMENG_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				// On NameNotFoundException the name keeps its previous value, which is empty on a
				// first call.
				e.printStackTrace();
			}
		}
		return channelName;
	}

	/**
	 * Expected values of the channel meta-data, for comparing against getUmengChannel's result;
	 * equals needs an exact match, including case.
	 */
	public static class ChannelsConstant {
		public static String CHANNEL_Telrazo = "telrazo";//官方
		public static String CHANNEL_360 = "A360";// 360市场
		public static String CHANNEL_Tencent = "tencent";//腾讯市场
		public static String CHANNEL_91 = "A91";//91市场
		public static String CHANNEL_Hiapk = "hiapk";//安卓市场
		public static String CHANNEL_Baidu = "baidu";//百度市场
		public static String CHANNEL_Wandoujia = "wandoujia";//豌豆荚
		public static String CHANNEL_Lenovo = "lenovo";// 联想市场
		public static String CHANNEL_Vmall = "vmall";// 华为市场
		public static String CHANNEL_Appchina = "appchina";
		public static String CHANNEL_Mi = "mi";// 小米市场
		public static String CHANNEL_Youyi = "youyi";// 优亿市场
		public static String CHANNEL_Mumayi = "mumayi";
		public static String CHANNEL_Ppzhushou = "ppzhushou";// pp助手
		public static String CHANNEL_Jifeng = "jifeng";// 机锋市场
		public static String CHANNEL_Anzhi = "anzhi";// 安智市场
		public static String CHANNEL_Nduo = "Nduo";// N多市场
		public static String CHANNEL_3g = "3g";
		public static String CHANNEL_Flyme = "flyme";
		public static String CHANNEL_Sougou = "sougou";// 搜狗
		public static String CHANNEL_Oppo = "oppo";
		public static String CHANNEL_Jinli = "jinli";// 金立
		public static String CHANNEL_163 = "163";// 网易市场
		public static String CHANNEL_Zol = "zol";// zol市场
		public static String CHANNEL_Crsky = "crsky";
		public static String CHANNEL_Aatouch = "aatouch";
		public static String CHANNEL_Mogu = "mogu";
		public static String CHANNEL_Appcool = "appcool";
		public static String CHANNEL_Suning = "suning";// 苏宁易购
		
		public static String CHANNEL_LeTV = " LeTV";// 乐视
        public static String CHANNEL_Yunos = " yunos";// 阿里云
        public static String CHANNEL_Mopo = " mopo";
	}

}
