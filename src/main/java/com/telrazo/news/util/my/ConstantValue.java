/*
 * Gathers server endpoints, image base URLs, request keys, a source tag and the text encoding as
 * constants in an interface. Each field is therefore implicitly public static final, and any class
 * can read them by name or implement the interface to use them unqualified. Every address here
 * uses plain http.
 */
package com.telrazo.news.util.my;

/**
 * 常量类
 * 
 */
public interface ConstantValue
{
	/** 1）主站地址 (读取主站各种要素) */
	public static final String HOSTFORTUNE = "http://app.newsportal.example/srv/app.ashx";
	/** 2）行情地址 (读取条目行情) */
	public static final String HOSTSTOCK = "http://quote.api.newsportal.example/quotehandler/report";
	/** 3）F10地址 (读取详尽资料) */
	public static final String HOSTSTOCKF10 = "http://f10.api.newsportal.example/cloud/report";
	/** 4）短信息（动态验证码） */
	public static final String SMSFORTUNE = "http://usercenter.newsportal.example/CBNWeb/data.aspx?format=json";
	public static final String LINKURL = "http://weixin.newsportal.example/AppNewsList/index.php";
	/** 6) 更新用户头像接口 */
	public static final String UPDATEPHOTO = "http://bao.newsportal.example/AppUserIcon/index.php";

	/** 新闻图片 */
	public static final String IMGURL = "http://cmss.newsportal.example/uppics/slides/";
	/** 新闻列表图片 */
	public static final String SMALLIMGURL = "http://cmss.newsportal.example/uppics/thumbs/";
	/** 视频图片 */
	public static final String VEDIOURL = "http://cmss.newsportal.example/uppics/video/";

	/** key */
	public static final String KEY = "YOUR_API_KEY";
	/** 行情key */
	public static final String STOCKKEY = "YOUR_STOCK_KEY";
	/** source */
	public static final String SOURCE = "ANDROID1";
	/** 编码方式 */
	public final static String ENCODING = "UTF-8";
}
