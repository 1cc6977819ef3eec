/*
 * Converts the quote reply for a user's favourite stocks into display rows. Each server record is
 * paired by index with the requested stock. Its close, change and change percent are formatted
 * with a decimal count taken from that stock's market and code, and a colour is chosen from the
 * sign of the change. The rows, or null when nothing usable came back, go to onSuccess2, and
 * transport failures go to onError3.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetMyFavStocksDetailModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.stock.quote.QuoteFormatter;
import com.telrazo.news.stock.stock.protocol.StockTypes;
import com.telrazo.news.utils.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

class MyFavStocksDetailCallback extends Callback {

    final MyFavStocksDetailModleImpl modle;
    /**
     * This is the list sent with the request; entry i must describe the same stock as record i of
     * the reply, because the two are matched only by position.
     */
    final List stocks;
    final GetMyFavStocksDetailModle.onGetMyFavStocksDetailModleListener listener;

    MyFavStocksDetailCallback(MyFavStocksDetailModleImpl modle,
                              List stocks,
                              GetMyFavStocksDetailModle.onGetMyFavStocksDetailModleListener listener) {
        this.modle = modle;
        this.stocks = stocks;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((List) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseDetails(response);
    }

    public List<Map<String, String>> parseDetails(Response response) throws Exception {
        List<Map<String, String>> details = null;
        try {
            String json = response.body().string();
            LogUtil2.log(json);
            // Bodies of ten characters or fewer are treated as empty and leave details null, as
            // does a reply that parses to an empty list.
            if (json.length() > 10) {
                final List<Map<String, String>> mFavStocksDetailList = modle.parseDetails(json);
                if (mFavStocksDetailList == null) {
                    // This exception only serves to reach the catch below, which logs it and
                    // returns null.
                    throw new IllegalAccessException("mFavStocksDetailList is null.");
                } else if (mFavStocksDetailList.size() > 0) {
                    List<Map<String, String>> mFavStocksDetailLists = new ArrayList<>();
                    for (int i = 0; i < mFavStocksDetailList.size(); i++) {
                        if (mFavStocksDetailList != null) {
                            // Decimal places come from StockTypes for the stock's market number
                            // and code. A non-numeric stockType, a stocks list shorter than the
                            // reply, or a non-numeric quote field throws, and the catch then
                            // discards every row built so far and returns null.
                            int decimal = StockTypes.getPrefixLength(
                                    StockTypes.getStockCode(Integer.parseInt((String) ((Map) stocks.get(i)).get("stockType")),
                                                            (String) ((Map) stocks.get(i)).get("stockCode")));
                            String close = QuoteFormatter.formatDecimal(Float.parseFloat((String) ((Map) mFavStocksDetailList.get(i)).get(
                                    "close")), decimal);
                            String upDown = QuoteFormatter.formatDecimalWithFlag(Float.parseFloat((String) ((Map) mFavStocksDetailList.get(i))
                                                                                         .get("upDown")), decimal, true);
                            String upDownPer = QuoteFormatter.formatPercent(Float.parseFloat((String) ((Map) mFavStocksDetailList.get(i))
                                                                                        .get("upDownPer")), true);

                            Map<String, String> map = new HashMap<>();
                            // Only a strictly positive change is red; zero and negative changes
                            // are both green, so upDown "0.00" gives green.
                            if (Double.parseDouble(((String) ((Map) mFavStocksDetailList.get(i)).get("upDown"))) > 0) {
                                map.put("color", "red");
                            } else {
                                map.put("color", "green");
                            }

                            // stockCode and stockName come from the reply record, while stockType
                            // is copied from the requested entry of the same index.
                            map.put("stockCode", (String) ((Map) mFavStocksDetailList.get(i)).get("code"));
                            map.put("stockName", (String) ((Map) mFavStocksDetailList.get(i)).get("stockName"));
                            map.put("stockType", (String) ((Map) stocks.get(i)).get("stockType"));
                            map.put("close", close);
                            map.put("updown", upDown);
                            map.put("updownper", upDownPer);
                            mFavStocksDetailLists.add(map);
                        }
                    }
                    details = mFavStocksDetailLists;
                }
            }
        } catch (Exception e) {
            LogUtil2.logError("mFavStocksDetailList is null.\n" + e.getMessage());
        }
        return details;
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onError3(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<Map<String, String>> details) {
        listener.onSuccess2(details);
    }
}
