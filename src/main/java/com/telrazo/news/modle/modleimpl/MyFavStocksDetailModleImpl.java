/*
 * Fetches quote reports for a list of favourite stocks in one GET request and parses them into one
 * string map per stock. The codes and markets are joined into comma-separated lists, and a SHA-1
 * signature is built from the action, market and code values. MyFavStocksDetailCallback receives
 * the reply together with the original list so it can pair records by position, and it calls
 * parseDetails on the body.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetMyFavStocksDetailModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFavStocksDetailModleImpl implements GetMyFavStocksDetailModle {

    @Override
    public void loadFavStocksDetail(List<Map<String, String>> stocks, final onGetMyFavStocksDetailModleListener listener) {
        // Any exception while building or sending the request is swallowed by the empty catch, so
        // the listener then receives no call at all.
        try {
            String stockcode = "";
            String market = "";
            // Commas go only between entries, so codes 600000 and 000001 with types 1 and 2 give
            // stockcode "600000,000001" and market "1,2"; an empty list gives two empty strings.
            for (int i = 0; i < stocks.size(); i++) {
                if (i == stocks.size() - 1) {
                    stockcode += stocks.get(i).get("stockCode");
                    market += stocks.get(i).get("stockType");
                } else {
                    stockcode += stocks.get(i).get("stockCode") + ",";
                    market += stocks.get(i).get("stockType") + ",";
                }
            }

            String str = "";
            String target = "action_market_stockcode";

            Map<String, String> stockMap = new HashMap<>();
            stockMap.put("action", "GetStockReportListByCodeList");
            stockMap.put("stockcode", stockcode);
            stockMap.put("market", market);

            // The values are joined with underscores in the key order that splitAndSort returns
            // for the target, and the trailing underscore is cut before hashing; the same joined
            // lists that go into the URL are the ones signed.
            ArrayList<String> arr = CommonUtils.splitAndSort(target);
            for (int i = 0; i < arr.size(); i++) {
                str += stockMap.get(arr.get(i)) + "_";
            }
            String end = str.substring(0, str.length() - 1) + "";
            String encrypt = CommonUtils.sha1(end);

            OkHttpUtils.get()
                    .url("http://market.newsportal.example/quotehandler/report?action=GetStockReportListByCodeList&market=" + market
                            + "&stockcode=" + stockcode + "&source=android&encrypt=" + encrypt)
                    .build().execute(new MyFavStocksDetailCallback(this, stocks, listener));

        } catch (Exception e) {
        }
    }

    /**
     * Each array element is turned back into text and reparsed, then the fields of its StockReport
     * object are copied as strings; close, code, stockName, upDown and upDownPer are the ones
     * MyFavStocksDetailCallback reads.
     */
    final List<Map<String, String>> parseDetails(String json) throws Exception {
        List<Map<String, String>> mFavStocksDetailList = new ArrayList<>();
        Map<String, String> m;
        try {
            JSONArray jArr = new JSONArray(json);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jReport = new JSONObject(jArr.getString(i));
                JSONObject jObj = jReport.getJSONObject("StockReport");
                m = new HashMap<>();
                m.put("", jObj.getString(""));
                m.put("",jObj.getString(""));
                m.put("averageAskPrice", jObj.getString("averageAskPrice"));
                m.put("averageBidPrice", jObj.getString("averageBidPrice"));
                m.put("",jObj.getString(""));
                m.put("close", jObj.getString("close"));
                m.put("",jObj.getString(""));
                m.put("code", jObj.getString("code"));
                m.put("currVolume", jObj.getString("currVolume"));
                m.put("",jObj.getString(""));
                m.put("",jObj.getString(""));
                m.put("",jObj.getString(""));
                m.put("",jObj.getString(""));
                m.put("floatShareValue", jObj.getString("floatShareValue"));
                m.put("high", jObj.getString("high"));
                m.put("innerVolume", jObj.getString("innerVolume"));
                m.put("",jObj.getString(""));
                m.put("",jObj.getString(""));
                m.put("liangBi", jObj.getString("liangBi"));
                m.put("", jObj.getString(""));
                m.put("", jObj.getString(""));
                m.put("numTrades", jObj.getString("numTrades"));
                m.put("open", jObj.getString("open"));
                m.put("", jObj.getString(""));
                m.put("outerVolume", jObj.getString("outerVolume"));
                m.put("peRatio", jObj.getString("peRatio"));
                m.put("perCentage5", jObj.getString("perCentage5"));
                m.put("preClose", jObj.getString("preClose"));
                m.put("shouBi", jObj.getString("shouBi"));
                m.put("stockName", jObj.getString("stockName"));
                m.put("totalAskVolume", jObj.getString("totalAskVolume"));
                m.put("totalBidVolume", jObj.getString("totalBidVolume"));
                m.put("totalValue", jObj.getString("totalValue"));
                m.put("tradeDate", jObj.getString("tradeDate"));
                m.put("turnOver", jObj.getString("turnOver"));
                m.put("upDown", jObj.getString("upDown"));
                m.put("upDownPer", jObj.getString("upDownPer"));
                m.put("value", jObj.getString("value"));
                m.put("volume", jObj.getString("volume"));
                m.put("", jObj.getString(""));
                m.put("zhenFu", jObj.getString("zhenFu"));

                mFavStocksDetailList.add(m);
            }
        } catch (Exception e) {
            // A single record lacking any requested field, or a body that is not a JSON array,
            // makes the whole result null instead of a partial list; an empty array yields an
            // empty list.
            e.printStackTrace();
            return null;
        }
        return mFavStocksDetailList;
    }
}
