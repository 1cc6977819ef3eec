/*
 * Builds one web-link share and hands it to a ShareAction for the chosen platform. The platform
 * picks the key prefix: QQ and Sina have their own, and every other platform reads the WeChat
 * keys. The title, notes, thumbnail and id fields come out of the caller's map. The callback shows
 * a toast on success, failure or cancel.
 */
package com.telrazo.news.util;

import android.app.Activity;
import android.widget.Toast;

import com.telrazo.news.apshare.AlipayShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a news item of the older screens to WeChat, Moments, QQ or Sina. The caller's map holds
 * the item under the platform's prefix (wxNewsTitle, qqNewsID, sinaNewsThumb …) plus newsType and
 * outerURL; the link is built the same way as for the Alipay share.
 */
public class UmengShareUtil {

	private final Activity activity;

	public UmengShareUtil(Activity activity) {
		this.activity = activity;
	}

	public void setUmengShare(final SHARE_MEDIA platform, UMSocialService controller, Map<String, String> map) {
		String prefix;
		if (platform == SHARE_MEDIA.QQ) {
			prefix = "qq";
		} else if (platform == SHARE_MEDIA.SINA) {
			prefix = "sina";
		} else {
			prefix = "wx";
		}
		String title = value(map, prefix + "NewsTitle");
		String notes = value(map, prefix + "NewsNotes");
		String thumb = value(map, prefix + "NewsThumb");

		// The id fields are copied under alipay-prefixed keys and passed to
		// AlipayShareUtil.setAlipayShare, whose return value becomes the shared URL.
		Map<String, String> link = new HashMap<String, String>();
		link.put("alipayNewsType", value(map, "newsType"));
		link.put("alipayNewsID", value(map, prefix + "NewsID"));
		link.put("alipaySourceNews", value(map, prefix + "SourceNews"));
		link.put("alipayOuterURL", value(map, "outerURL"));
		String url = AlipayShareUtil.setAlipayShare(link);

		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		// When there are no notes, the title is also used as the description.
		web.setDescription(notes.length() > 0 ? notes : title);
		// A thumbnail is attached only when it starts with "http"; an empty or relative value
		// leaves the share without an image.
		if (thumb.startsWith("http")) {
			web.setThumb(new UMImage(activity, thumb));
		}
		new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
			public void onStart(SHARE_MEDIA p) {
			}

			public void onResult(SHARE_MEDIA p) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}

			public void onError(SHARE_MEDIA p, Throwable t) {
				Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			public void onCancel(SHARE_MEDIA p) {
				Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
			}
		}).share();
	}

	/**
	 * A missing key reads as "", so the length and startsWith calls above never get null.
	 */
	private static String value(Map<String, String> map, String key) {
		String v = map.get(key);
		return v == null ? "" : v;
	}
}
