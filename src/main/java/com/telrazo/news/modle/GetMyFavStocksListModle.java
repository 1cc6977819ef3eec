/*
 * Declares the request for a user's watch list by user ID. The result comes back as a list of
 * maps, one per stock.
 */
package com.telrazo.news.modle;

import java.util.List;
import java.util.Map;

/**
 * 自选股列表
 */
public interface GetMyFavStocksListModle {

    void loadFavStocksList(String userid, onGetMyFavStocksListModleListener listener);

    interface onGetMyFavStocksListModleListener {
        /**
         * 列表为空或解析失败时为null
         */
        void onSuccess(List<Map<String, String>> result);

        void onError(String error);
    }
}
