/*
 * Shares a news item to Alipay as a web page. alipayShareEntryTools must run first: it creates the
 * API handle with the app id and copies the map into fields. sendWebPageMessage then reads both of
 * these. If Alipay is installed, it builds the message from the URL made by AlipayShareUtil, the
 * title, the notes and a fixed thumbnail, and sends it. Otherwise it shows a toast. Exceptions are
 * printed, not passed back to the caller.
 */
package com.telrazo.news.apshare;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.telrazo.news.R;

import java.util.Map;

public class AlipayShareEntry {
	
	// IAPApi 是第三方应用和支付宝客户端交互的openapi接口
	private IAPApi api;
	
	/**
	 * Copies of the map entries; the message takes its title and description from these, and its
	 * URL from the stored map.
	 */
	public String alipayNewsTitle;
	public String alipayNewsNotes;
	public String alipayNewsID;
	public String alipaySourceNews;
	public String alipayNewsThumb;
	public String alipaynewsType;
	public String alipayouterURL;
	
	public Map<String, String>map;
	
	/**
	 * Any exception, including a null map, is caught and printed, so the caller gets no failure
	 * signal.
	 */
	public void alipayShareEntryTools(Context ctx, Map<String, String> map){
		
		try {
			// 通过APAPIFactory工厂创建IAPApi实例
			api = APAPIFactory.createZFBApi(ctx.getApplicationContext(),
					AlipayShareConstant.APP_ID, true);
			
			// 传递过来的参数获取， 生成分享地址
			getSerializableMapValues(map);
			
			// 开始分享
			sendWebPageMessage(ctx);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取序列化了的Map数据的值
	 * @param map
	 */
	private void getSerializableMapValues(Map<String, String>map){
		
		// Kept because sendWebPageMessage passes the whole map to AlipayShareUtil.
		this.map=map;
		
        this.alipayNewsTitle  = map.get(AlipayShareConstant.ALIPAY_NewsTitle);
    	this.alipayNewsNotes  = map.get(AlipayShareConstant.ALIPAY_NewsNotes);
    	this.alipayNewsID     = map.get(AlipayShareConstant.ALIPAY_NewsID);
    	this.alipaySourceNews = map.get(AlipayShareConstant.ALIPAY_SourceNews);
    	this.alipayNewsThumb  = map.get(AlipayShareConstant.ALIPAY_NewsThumb);
    	this.alipaynewsType   = map.get(AlipayShareConstant.ALIPAY_NewsType);
    	this.alipayouterURL   = map.get(AlipayShareConstant.ALIPAY_OuterURL);
	}
	
	/**
	 * 发送网页消息
	 */
	private void sendWebPageMessage(Context ctx) {
		try {
			// 检查是否已经安装了支付宝
			final boolean bZFBInstalled = api.isZFBAppInstalled();
			// When Alipay is not installed, only a toast is shown and nothing is sent.
			if (!bZFBInstalled) {
				Toast.makeText(ctx,ctx.getResources().getString(R.string.uninstall_alipay),
						Toast.LENGTH_SHORT).show();
			} else {
				//生成分享地址
				String url = AlipayShareUtil.setAlipayShare(map);
				// 初始化一个 APWebPageObject 对象
				APWebPageObject webPageObj = new APWebPageObject();
				webPageObj.webpageUrl = url;
				// 用 APWebPageObject 对象初始化一个 APMediaMessage 对象
				APMediaMessage msg = new APMediaMessage();
				msg.mediaObject = webPageObj;
				msg.title = alipayNewsTitle;
				msg.description = alipayNewsNotes;
				
				// 设置缩略图
				msg.setThumbImage(BitmapFactory.decodeResource(
						ctx.getResources(),
						R.drawable.cbn_share_alipay_titlepic));

				// 构造一个Req
				SendMessageToZFB.Req req = new SendMessageToZFB.Req();
				req.message = msg;
				// The transaction id is "webpage" followed by the current millisecond count.
				req.transaction = buildTransaction("webpage");
				
				// 调用api接口发送数据到支付宝
				api.sendReq(req);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String buildTransaction(final String type) {
		// A null type gives just the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
