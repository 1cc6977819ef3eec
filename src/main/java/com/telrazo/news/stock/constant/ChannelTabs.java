/*
 * Keeps shared, mutable static state for a set of news channel tabs: the tab views and positions,
 * the selected and last selected tab, loading, refresh and night-mode flags, and the last JSON
 * response. Each channel key is paired with a tab index, and channelNames lists the keys in index
 * order, so channelNames[i] is the key for tab i.
 */
package com.telrazo.news.stock.constant;

import android.graphics.Typeface;
import android.view.View;

import java.util.LinkedList;

import org.json.JSONObject;

import com.telrazo.news.stock.stock.a.UserInfo;

public class ChannelTabs {
	
	private static View shenghuoTab;
	private static View toutiaoTab;
	private static View caijingTab;
	private static View kejiTab;
	private static View yuleTab;
	private static View tiyuTab;

	public static final int MODE_NORMAL = 0;
	public static final int MODE_SPECIAL = 1;
	
	public static View[] tabViews;
	public static int[] tabPositions;
	public static int selectedTab;
	public static int lastSelectedTab;
	public static Typeface tabTypeface;
	public static boolean isRefreshing = false;
	public static boolean isAutoScroll = true;
	public static int requestCodeLogin = 101;
	
	
	
	private static  String channelToutiao="toutiao";
	public static int tabIndexToutiao = 0;
	private static String channelYule = "yule";
	public static int tabIndexYule = 1;
	 
	private static String channelTiyu = "tiyu";
	public static int tabIndexTiyu = 2;
	
	private static String channelCaijing = "caijing";
	public static int tabIndexCaijing = 3;
	
	private static String channelShenghuo = "shenghuo";
	public static int tabIndexShenghuo = 4;
	
	private static String channelKeji = "keji";
	public static int tabIndexKeji = 5;
	
	  public static LinkedList<String> recentChannels = new LinkedList<>();
	  /**
	   * This order must stay in step with the tabIndex fields: tabIndexTiyu is 2 and
	   * channelNames[2] is "tiyu", so reordering either side makes an index resolve to another
	   * channel.
	   */
	  public static String[] channelNames = new String[] { channelToutiao, channelYule, channelTiyu, channelCaijing,
		channelShenghuo, channelKeji };

	public static UserInfo currentQuote =null;
	
	public static boolean hasNewNews = false;
	
	public static JSONObject lastResponse = null;
	public static boolean isNightMode = false;
	
	public static boolean isLoading = false;
	public static boolean isFirstLaunch = true;
	
}
