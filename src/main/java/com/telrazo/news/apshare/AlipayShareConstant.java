/*
 * Holds the map keys used to pass news share data to AlipayShareEntry, plus the Alipay app id.
 * AlipayShareUtil reads the same keys as literal strings, so a key changed here must also change
 * there.
 */
package com.telrazo.news.apshare;

public class AlipayShareConstant {

	// 分享新闻时传递参数用的键
	//分享的标题
    public static final String ALIPAY_NewsTitle = "alipayNewsTitle";
    //分享的文字
    public static final String ALIPAY_NewsNotes = "alipayNewsNotes";
    //新闻id
    public static final String ALIPAY_NewsID = "alipayNewsID";
    //话题类新闻的来源id
    public static final String ALIPAY_SourceNews = "alipaySourceNews";
    //分享的图标地址
    public static final String ALIPAY_NewsThumb = "alipayNewsThumb";
    //分享新闻类型
    public static final String ALIPAY_NewsType = "alipayNewsType";
    //外部链接地址
    public static final String ALIPAY_OuterURL = "alipayOuterURL";


	// 支付宝分享的appID
	public static final String APP_ID="YOUR_ALIPAY_APP_ID";	
	

}
