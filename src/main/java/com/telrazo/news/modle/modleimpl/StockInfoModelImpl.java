/*
 * Requests quotes for several stocks in one GET. The codes and markets are joined into
 * comma-separated lists in input order. A SHA-1 signature is built from the action, market and
 * stockcode values, and the request is sent with the source fixed to android. The reply is parsed
 * by parseStockReports through StockInfoCallback.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.StockGetInfo;
import com.telrazo.news.bean.StockReport;
import com.telrazo.news.modle.GetStockInfoModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockInfoModelImpl implements GetStockInfoModle {

    @Override
    public void loadStockInfo(List<StockGetInfo> stocks, final OnGetStockInfoListener listener) {
        // A null or empty list is reported through the listener's onError, and no request is sent.
        if (stocks == null || stocks.size() == 0) {
            listener.onError("No stock requested.");
            return;
        }
        // Only the first entry's action is used for the whole batch.
        String action = stocks.get(0).getAction();
        String stockcode = "";
        String market = "";
        // The last entry gets no trailing comma; for example, codes 600000 and 000001 with markets
        // sh and sz give "600000,000001" and "sh,sz".
        for (int i = 0; i < stocks.size(); i++) {
            if (i == stocks.size() - 1) {
                stockcode += stocks.get(i).getStockCode();
                market += stocks.get(i).getMarket();
            } else {
                stockcode += stocks.get(i).getStockCode() + ",";
                market += stocks.get(i).getMarket() + ",";
            }
        }

        String str = "";
        String target = "action_market_stockcode";

        Map<String, String> stockMap = new HashMap<>();
        stockMap.put("action", action);
        stockMap.put("stockcode", stockcode);
        stockMap.put("market", market);

        // The signature takes the map values in the order in which CommonUtils.splitAndSort
        // returns the keys, each value followed by "_". A key missing from the map would add
        // "null".
        ArrayList<String> arr = CommonUtils.splitAndSort(target);
        for (int i = 0; i < arr.size(); i++) {
            str += stockMap.get(arr.get(i)) + "_";
        }
        // Drops the final "_" so the SHA-1 input has separators only between values.
        String end = str.substring(0, str.length() - 1) + "";
        String encrypt = CommonUtils.sha1(end);

        OkHttpUtils.get().url("http://market.newsportal.example/quotehandler/report").addParams("action", action)
                .addParams("market", market).addParams("stockcode", stockcode).addParams("source", "android")
                .addParams("encrypt", encrypt).build().execute(new StockInfoCallback(this, listener));
    }

    public List<StockReport> parseStockReports(String json) throws Exception {
        return JSON.parseArray(json, StockReport.class);
    }
}
