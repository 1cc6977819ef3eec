/*
 * Loads a user's favourite-stock list with a SHA-1-signed GET request and parses the reply into
 * maps whose keys match what the detail and add/delete models read.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetMyFavStocksListModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFavStocksListModleImpl implements GetMyFavStocksListModle {

    @Override
    public void loadFavStocksList(String userid, final onGetMyFavStocksListModleListener listener) {
        String target = "action_userid";
        Map<String, String> stockMap = new HashMap<>();
        stockMap.put("action", "getportfolio");
        stockMap.put("userid", userid);

        // The values of action and userid are joined with underscores in the order splitAndSort
        // returns, and the trailing underscore is removed before hashing.
        ArrayList<String> arr = CommonUtils.splitAndSort(target);
        String str = "";
        for (int i = 0; i < arr.size(); i++) {
            str += stockMap.get(arr.get(i)) + "_";
        }
        String end = str.substring(0, str.length() - 1) + "";
        String encrypt = CommonUtils.sha1(end);

        OkHttpUtils.get().url("http://trade.newsportal.example/simulatetrade/simulate?action=getportfolio&userid=" + userid
                        + "&source=newsapp_android&encrypt=" + encrypt)
                .build().execute(new MyFavStocksListCallback(this, listener));
    }

    /**
     * A list is built only when errNo is exactly "-1". Any other errNo, a missing errNo, an empty
     * result array or a parse error returns null, so callers never see an empty list.
     */
    final List<Map<String, String>> parseFavStocks(String json) throws Exception {
        try {
            List<Map<String, String>> mFavStocksList = new ArrayList<>();
            JSONObject jObj = new JSONObject(json);

            if (jObj.has("errNo")) {
                if (jObj.getString("errNo").equals("-1")) { // 服务器返回数据正常
                    JSONArray jArr = jObj.getJSONArray("result");
                    if (jArr.length() >= 1) {
                        for (int i = 0; i < jArr.length(); i++) {
                            // An element that is not an object fails the cast and, like a missing
                            // field, makes the whole result null.
                            JSONObject item = (JSONObject) jArr.opt(i);
                            Map<String, String> map = new HashMap<>();

                            map.put("", item.getString(""));
                            map.put("isdel", item.getString("isdel"));
                            // Server fields are renamed here: market becomes stockType and
                            // tradecode becomes stockCode, the keys that loadFavStocksDetail and
                            // updateFavStocks read.
                            map.put("stockType", item.getString("market"));
                            map.put("sectype", item.getString("sectype"));
                            map.put("secucode", item.getString("secucode"));
                            map.put("stockCode", item.getString("tradecode"));

                            mFavStocksList.add(map);
                        }
                    }
                }
            }
            if (mFavStocksList.size() > 0) {
                return mFavStocksList;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
