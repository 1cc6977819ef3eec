/*
 * Turns the reply to a portfolio add or delete request into an error-number string and hands it to
 * the listener with the operation type the request was made with; transport failures go to
 * onUpdateFailure instead.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.GetMyFavStocksAddOrDelFromServerModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StringUtils2;

import okhttp3.Request;
import okhttp3.Response;

class MyFavStocksAddOrDelCallback extends Callback {

    final MyFavStocksAddOrDelModleImpl modle;
    final GetMyFavStocksAddOrDelFromServerModle.onGetMyFavStocksDelFromServerModleListener listener;
    final String operation;

    MyFavStocksAddOrDelCallback(MyFavStocksAddOrDelModleImpl modle,
                                GetMyFavStocksAddOrDelFromServerModle.onGetMyFavStocksDelFromServerModleListener listener,
                                String operation) {
        this.modle = modle;
        this.listener = listener;
        this.operation = operation;
    }

    @Override
    public void onResponse(Object obj) {
        notifySuccess((String) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseResult(response);
    }

    /**
     * The error number is taken before the error check, so a reply that
     * StringUtils2.isErrorResponse flags is thrown inside the try, caught, and turned into an
     * empty string, and an unreadable body gives the same result; the caller still receives it
     * through onUpdateSuccess.
     */
    public String parseResult(Response response) throws Exception {
        String errNo = "";
        try {
            String json = response.body().string();
            errNo = modle.parseErrNo(json);
            LogUtil2.log(json);
            if (StringUtils2.isErrorResponse(json)) {
                throw new IllegalAccessException("Can not Add or Delete the stock.");
            }
        } catch (Exception e) {
            LogUtil2.logError("Can not Add or Delete the stock.\n" + e.getMessage());
            errNo = "";
        }
        return errNo;
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onUpdateFailure(e.getMessage(), operation);
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifySuccess(String errNo) {
        listener.onUpdateSuccess(errNo, operation);
    }
}
