/*
 * Adds or removes the current stock from favorites on the given StockQuoteActivity, choosing by
 * the activity's isFavorite flag. It acts only when the login preferences hold a non-empty user_id
 * and user_login_is_need is false, which defaults to true when absent. Otherwise it shows a toast
 * asking the user to log in first.
 */
package com.telrazo.news.stock;

import android.view.View;
import android.widget.Toast;

import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;

class AddClickListener implements View.OnClickListener {

    final StockQuoteActivity activity;

    AddClickListener(StockQuoteActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        //登录后添加或删除自选
        if (!StringUtils2.isEmpty(SharePrefLoginUtil.getString(activity, "user_id", ""))
                && !SharePrefLoginUtil.getBoolean(activity, "user_login_is_need", true)) {
            if (activity.isFavorite) {
                activity.requestDeleteFavStock();
            } else {
                activity.requestAddFavStock();
            }
        } else {
            Toast.makeText(activity, "您尚未登录，请先登录再添加", Toast.LENGTH_SHORT).show();
        }
    }
}
