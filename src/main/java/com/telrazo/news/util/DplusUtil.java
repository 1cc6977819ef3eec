/*
 * Pushes one page's analytics properties from a map into the DplusScene calls, and keeps the page
 * id and related stock code in static fields that other code can read.
 */
package com.telrazo.news.util;

import com.talrezo.sdk.dplus.DplusScene;

import java.util.HashMap;

public class DplusUtil {
	public static String DPLUS_TOKEN = "YOUR_DPLUS_TOKEN";

	/**
	 * Keys that dplusAnalysis looks up in the property map; their values must be strings.
	 */
	public static String DPLUS_PageType = "type";
	public static String DPLUS_PageCategory = "pageCategory";

	public static String DPLUS_PageId = "pageId";
	public static String DPLUS_PageTitle = "title";
	public static String DPLUS_PageTags = "pageTags";
	public static String DPLUS_PageAuthor = "author";
	public static String DPLUS_PageEditor = "editor";
	public static String DPLUS_RelationStocksCode = "relationstockcode";

	/**
	 * Key under which pageinfo stores the related stock code.
	 */
	public static String DPLUS_RelationStocks = "关联股票";
	public static  HashMap<String, Object> pageinfo;
	
	public static String DPLUS_PageIdName = "";


	public static void dplusAnalysis(HashMap<String, Object> property) {

		// onPageStart runs first, with the page id. A missing key passes null to the SDK. A
		// non-String value or a null map throws, so the remaining calls are skipped, the stack
		// trace is printed, and pageinfo keeps its previous map.
		try {
			DplusScene.onPageStart((String) property.get(DPLUS_PageId));
			DplusScene.setPageType((String) property.get(DPLUS_PageType));
			DplusScene.setPageCategory((String) property.get(DPLUS_PageCategory));
			DplusScene.setPageTitle((String) property.get(DPLUS_PageTitle));
			DplusScene.setPageTags((String) property.get(DPLUS_PageTags));
			DplusScene.setPageId((String) property.get(DPLUS_PageId));
			DPLUS_PageIdName = (String) property.get(DPLUS_PageId);
			DplusScene.setPageAuthor((String) property.get(DPLUS_PageAuthor));
			DplusScene.setPageEditor((String) property.get(DPLUS_PageEditor));
			pageinfo = new HashMap<String, Object>();
			pageinfo.put(DPLUS_RelationStocks,
					(String) property.get(DPLUS_RelationStocksCode));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
