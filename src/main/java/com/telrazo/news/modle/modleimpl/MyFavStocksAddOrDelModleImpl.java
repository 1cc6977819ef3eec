/*
 * Sends a portfolio adjustment for one stock of the given list, signed with a SHA-1 hash of its
 * parameter values, and parses the error number from the reply for MyFavStocksAddOrDelCallback.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetMyFavStocksAddOrDelFromServerModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class MyFavStocksAddOrDelModleImpl implements GetMyFavStocksAddOrDelFromServerModle {

    public static final MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");

    @Override
    public void updateFavStocks(String type, List<Map<String, String>> stocks, int position, String userId,
                                final onGetMyFavStocksDelFromServerModleListener listener) {
        // position must index an existing entry; a missing map key yields null, which is
        // concatenated as the text "null" into both the signature and the body.
        String stockType = stocks.get(position).get("stockType");
        String stockCode = stocks.get(position).get("stockCode");
        String sectype = stocks.get(position).get("sectype");

        String taget = "action_userid_stockcode_market_type_sectype";
        Map<String, String> m = new HashMap<>();
        m.put("action", "Adjportfolio");
        m.put("userid", userId);
        m.put("stockcode", stockCode);
        m.put("market", stockType);
        m.put("type", type);
        m.put("sectype", sectype);

        // The signature joins the values of m with underscores in the key order that splitAndSort
        // returns; substring then drops the trailing underscore, which needs at least one key or
        // it throws.
        ArrayList<String> arr = CommonUtils.splitAndSort(taget);
        String str = "";
        for (int i = 0; i < arr.size(); i++) {
            str += m.get(arr.get(i)) + "_";
        }
        String end = str.substring(0, str.length() - 1) + "";
        String encrypt = CommonUtils.sha1(end);

        String content = "action=Adjportfolio&userid=" + userId + "&stockcode=" + stockCode + "&market=" + stockType
                + "&Type=" + type + "&Sectype=" + sectype + "&source=newsapp_android&encrypt=" + encrypt;
        OkHttpUtils.postString().url("http://trade.newsportal.example/simulatetrade/oper?").content(content).build()
                .execute(new MyFavStocksAddOrDelCallback(this, listener, type));
    }

    /**
     * The result falls back to "0" when the reply is five characters or shorter, is not a JSON
     * object, or has no errNo field; parse errors are printed, not thrown.
     */
    final String parseErrNo(String json) {
        String errNo = "0";
        try {
            if (json.length() > 5) {
                JSONObject jObj = new JSONObject(json);
                if (jObj.has("errNo"))
                    errNo = jObj.getString("errNo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errNo;
    }
}
