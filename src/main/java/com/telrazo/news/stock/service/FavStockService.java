package com.telrazo.news.stock.service;

import com.telrazo.news.stock.constant.ConstantValue;
import com.telrazo.news.stock.net.NetworkClient;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * The user's favourite stocks on the app server (ConstantValue.appServerUrl): the list
 * ("stocklist"), adding ("createstock") and removing ("deletestock") one stock. Blocking; call
 * it off the main thread.
 */
public class FavStockService {

    /**
     * The favourites of the user, one map per stock with the fields the server sends (stockCode,
     * stockType, …); empty when the list is empty, null when the request fails.
     */
    public List<Map<String, String>> getFavStocks(String action, String userId) {
        String body = request(action, userId, null, null);
        if (StringUtils.isBlank(body)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(body.trim());
            List<Map<String, String>> stocks = new ArrayList<Map<String, String>>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Map<String, String> stock = new HashMap<String, String>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    stock.put(key, item.optString(key));
                }
                stocks.add(stock);
            }
            return stocks;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Adds the stock; the server answers "1" on success. */
    public String addFavStock(String action, String userId, String market, String code) {
        return sendFavRequest(action, userId, market, code);
    }

    /** Sends an add or delete for one stock; returns the server's answer ("1" on success). */
    public String sendFavRequest(String action, String userId, String market, String code) {
        String body = request(action, userId, market, code);
        return body == null ? null : body.trim();
    }

    private String request(String action, String userId, String market, String code) {
        try {
            StringBuilder url = new StringBuilder(ConstantValue.appServerUrl);
            url.append("?command=").append(URLEncoder.encode(action, ConstantValue.charsetName));
            url.append("&uid=").append(URLEncoder.encode(userId == null ? "" : userId, ConstantValue.charsetName));
            if (market != null) {
                url.append("&market=").append(URLEncoder.encode(market, ConstantValue.charsetName));
            }
            if (code != null) {
                url.append("&stockcode=").append(URLEncoder.encode(code, ConstantValue.charsetName));
            }
            url.append("&source=").append(ConstantValue.platformId);
            return new NetworkClient().fetch(url.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
