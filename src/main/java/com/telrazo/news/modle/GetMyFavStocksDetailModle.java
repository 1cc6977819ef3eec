/*
 * Declares a request for quotes on a list of stocks, each given as a map of fields, answered by a
 * list of maps.
 */
package com.telrazo.news.modle;

import java.util.List;
import java.util.Map;

/**
 * 自选股行情
 */
public interface GetMyFavStocksDetailModle {

    void loadFavStocksDetail(List<Map<String, String>> stocks, onGetMyFavStocksDetailModleListener listener);

    interface onGetMyFavStocksDetailModleListener {
        void onSuccess2(List<Map<String, String>> result);

        void onError3(String error);
    }
}
