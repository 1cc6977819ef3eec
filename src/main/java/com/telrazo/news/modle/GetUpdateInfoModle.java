/*
 * Declares the update check. It takes a query object from the settings screen and reports the
 * start of the request before the result or an error status.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.UpdateInfo;
import com.telrazo.news.view.activity.CBNSettingsActivity;

/**
 * 检查应用更新
 */
public interface GetUpdateInfoModle {

    void show(CBNSettingsActivity.UpdateQuery query, OnGetUpdateInfoListener listener);

    interface OnGetUpdateInfoListener {
        void onRequestStart();

        void onSuccess(UpdateInfo updateInfo);

        void onError(String status);
    }
}
