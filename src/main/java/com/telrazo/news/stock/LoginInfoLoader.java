/*
 * Runnable that fetches login info for the stored user_id into the shared stockProtocol, then
 * posts MSG_HIDE_LOADING to the activity's stockHandler.
 */
package com.telrazo.news.stock;

import android.os.Looper;
import android.os.Message;

import com.telrazo.news.application.AppApplication;
import com.telrazo.news.utils.SharePrefLoginUtil;

class LoginInfoLoader implements Runnable {

    final StockQuoteActivity activity;

    LoginInfoLoader(StockQuoteActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a Looper, so run must execute on a
        // thread without one.
        Looper.prepare();
        try {
            // Any failure is swallowed and leaves loginInfo unchanged. The message below is still
            // sent, so loading is hidden either way.
            AppApplication.stockProtocol.loginInfo = AppApplication.stockProtocol.fetchLoginInfo(SharePrefLoginUtil.getString(activity, "user_id", ""));
        } catch (Exception e1) {
        }

        Message message = new Message();
        message.what = BaseActivity.MSG_HIDE_LOADING;
        activity.stockHandler.sendMessage(message);
    }
}
