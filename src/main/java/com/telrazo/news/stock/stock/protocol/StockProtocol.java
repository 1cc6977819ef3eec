package com.telrazo.news.stock.stock.protocol;

import com.telrazo.news.stock.constant.ConstantValue;
import com.telrazo.news.stock.net.NetworkClient;
import com.telrazo.news.stock.stock.a.UserInfo;
import com.telrazo.news.view.activity.CBNMyFavStockActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The user's side of the stock screens, shared through AppApplication.stockProtocol: who is
 * signed in (loginInfo) and where a stock stands among the saved favourites.
 */
public class StockProtocol {
	public UserInfo loginInfo;

	/**
	 * Position of the stock in the saved favourite list, or -1 when it is not there.
	 */
	public int indexOfStock(int marketType, String code) {
		List<Map<String, String>> stocks = CBNMyFavStockActivity.decodeStockList();
		if (stocks == null || code == null) {
			return -1;
		}
		for (int i = 0; i < stocks.size(); i++) {
			Map<String, String> stock = stocks.get(i);
			if (code.equals(stock.get("stockCode")) && String.valueOf(marketType).equals(stock.get("stockType"))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Asks the user centre for the user with this id; null when the id is blank or no user comes
	 * back. Blocking.
	 */
	public UserInfo fetchLoginInfo(String userId) throws JSONException, UnsupportedEncodingException {
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		String url = ConstantValue.userCenterUrl + "&action=userinfo&uid=" + URLEncoder.encode(userId, "UTF-8");
		String body = new NetworkClient().fetch(url);
		if (StringUtils.isBlank(body)) {
			return null;
		}
		JSONObject json = new JSONObject(body);
		if (!"0".equals(json.optString("ErrNo", "0"))) {
			return null;
		}
		JSONObject user = json.optJSONObject("user") != null ? json.optJSONObject("user") : json;
		String id = user.optString("USERID", "");
		if (id.length() == 0) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.setId(id);
		info.setName(user.optString("NICKNAME", ""));
		info.setAvatar(user.optString("AVATAR", ""));
		return info;
	}
}
