/*
 * Declares one request that adds or deletes watch-list stocks for a user, each stock given as a
 * map of fields. Both callbacks carry the operation, so one listener can serve both adding and
 * deleting.
 */
package com.telrazo.news.modle;

import java.util.List;
import java.util.Map;

/**
 * 添加（type为"1"）或删除（type为"2"）自选股
 */
public interface GetMyFavStocksAddOrDelFromServerModle {

    /**
     * position goes to the implementation only; neither callback hands it back.
     */
    void updateFavStocks(String type, List<Map<String, String>> stocks, int position, String userId,
                         onGetMyFavStocksDelFromServerModleListener listener);

    interface onGetMyFavStocksDelFromServerModleListener {
        /**
         * errNo为服务器返回的错误号（失败时为""），operation为请求时的type
         */
        void onUpdateSuccess(String errNo, String operation);

        void onUpdateFailure(String message, String operation);
    }
}
