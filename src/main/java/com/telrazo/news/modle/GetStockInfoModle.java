/*
 * Declares a request that takes a list of stocks to query and answers with one list of reports or
 * an error message.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.StockGetInfo;
import com.telrazo.news.bean.StockReport;

import java.util.List;

/**
 * 一组股票的行情快照
 */
public interface GetStockInfoModle {

    void loadStockInfo(List<StockGetInfo> stocks, OnGetStockInfoListener listener);

    interface OnGetStockInfoListener {
        void onSuccess(List<StockReport> reports);

        void onError(String error);
    }
}
