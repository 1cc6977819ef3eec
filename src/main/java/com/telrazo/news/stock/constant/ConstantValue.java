/*
 * Declares fixed server endpoints, shared request identifiers and keys, and the character set name
 * as interface constants, so any class can read them through the interface name or by implementing
 * it. The three media base entries (slides, thumbs, video) end with a slash, so a file name can be
 * appended to them directly.
 */
package com.telrazo.news.stock.constant;

public abstract interface ConstantValue
{
	public static final String appServerUrl = "http://app.news.example/srv/app.ashx";
	public static final String quoteUrl = "http://quote.api.news.example/quotehandler/report";
	public static final String f10Url = "http://f10.api.news.example/cloud/report";
	public static final String newsListUrl = "http://weixin.news.example/AppNewsList/index.php";
	public static final String slideImageUrl = "http://cmss.news.example/uppics/slides/";
	public static final String thumbImageUrl = "http://cmss.news.example/uppics/thumbs/";
	public static final String videoUrl = "http://cmss.news.example/uppics/video/";
	public static final String userCenterUrl = "http://usercenter.news.example/UserWeb/data.aspx?format=json";
	public static final String userIconUrl="http://bao.news.example/AppUserIcon/index.php";

	public static final String platformId = "ANDROID1";
	public static final String encryptKey = "YOUR_ENCRYPT_KEY";
	public static final String signKey = "YOUR_SIGN_KEY";
	public static final String signSecret = "YOUR_SIGN_SECRET";
	public static final String charsetName = "UTF-8";

}
