/*
 * Reads the reply to a portfolio request, hands bodies longer than ten characters to
 * MyFavStocksListModleImpl.parseFavStocks, and passes the resulting list, or null, to onSuccess;
 * transport failures go to onError with the exception message.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetMyFavStocksListModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

class MyFavStocksListCallback extends Callback {

    final MyFavStocksListModleImpl modle;
    final GetMyFavStocksListModle.onGetMyFavStocksListModleListener listener;

    MyFavStocksListCallback(MyFavStocksListModleImpl modle, GetMyFavStocksListModle.onGetMyFavStocksListModleListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((List) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseFavStocks(response);
    }

    public List<Map<String, String>> parseFavStocks(Response response) throws Exception {
        List<Map<String, String>> favStocks = null;
        try {
            final String json = response.body().string();
            LogUtil2.log(json);
            // Ten characters or fewer counts as no data, so the listener gets null; a failure
            // while reading or parsing the body is logged and also yields null.
            if (json.length() > 10) {
                favStocks = modle.parseFavStocks(json);
            }
        } catch (Exception e) {
            LogUtil2.logError("mFavStocksList is null.\n" + e.getMessage());
        }
        return favStocks;
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onError(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<Map<String, String>> favStocks) {
        listener.onSuccess(favStocks);
    }
}
