package com.telrazo.news.net.service;

import org.json.JSONObject;

/**
 * The cover picture of the home column ("firstimg"); the reply is {Img:"http://…"}. Null when
 * there is none.
 */
public class GetFirstImgService {

	public String getFirstImg() {
		String reply = ServiceJson.get("firstimg");
		try {
			if (reply != null && reply.trim().length() > 0) {
				String img = new JSONObject(reply.trim()).optString("Img", "");
				return img.length() > 0 ? img : null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
