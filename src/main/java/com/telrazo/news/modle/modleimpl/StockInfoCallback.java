/*
 * Receives quote snapshots for the stocks in one request. The body is read once and logged, parsed
 * into StockReport items by StockInfoModelImpl.parseStockReports, and passed to the listener's
 * onSuccess. A failed request reaches onError with the exception's message. StockInfoModelImpl
 * calls the same method directly when no stock is requested.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.bean.StockReport;
import com.telrazo.news.modle.GetStockInfoModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，加载股票行情快照callback
 */
class StockInfoCallback extends Callback {

    final StockInfoModelImpl modle;
    final GetStockInfoModle.OnGetStockInfoListener listener;

    StockInfoCallback(StockInfoModelImpl modle, GetStockInfoModle.OnGetStockInfoListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((List<StockReport>) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseStockReports(response);
    }

    public List<StockReport> parseStockReports(Response response) throws Exception {
        String json = response.body().string();
        // string() consumes the body, so the same text is used both for logging and for parsing.
        LogUtil2.log(json);
        return modle.parseStockReports(json);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Only the message is passed on, and it may be null for exceptions that carry none.
        listener.onError(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(List<StockReport> reports) {
        listener.onSuccess(reports);
    }
}
