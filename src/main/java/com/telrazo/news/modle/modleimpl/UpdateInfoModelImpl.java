/*
 * Fetches the latest-version information from the URL carried in the settings screen's UpdateQuery
 * and checks it. show signals the start, then runs the request through UpdateInfoCallback, and
 * that callback calls back into parseUpdateInfo.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.UpdateInfo;
import com.telrazo.news.modle.GetUpdateInfoModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.view.activity.CBNSettingsActivity;

public class UpdateInfoModelImpl implements GetUpdateInfoModle {

    /**
     * 请求query.url（最新版本信息），结果解析为UpdateInfo
     */
    @Override
    public void show(CBNSettingsActivity.UpdateQuery query, final OnGetUpdateInfoListener listener) {
        listener.onRequestStart();
        // A null query leaves the URL null instead of skipping the request, and onRequestStart has
        // already fired either way.
        OkHttpUtils.get().url(query == null ? null : query.url).build().execute(new UpdateInfoCallback(this, listener));
    }

    public UpdateInfo parseUpdateInfo(String json) throws Exception {
        UpdateInfo info = JSON.parseObject(json, UpdateInfo.class);
        // A missing level or an empty version list is rejected. For example, errno 3 gives a
        // message ending in "errno 3", and a null parse ends the message right after "errno".
        if (info == null || info.getResult() == null || info.getResult().getList() == null
                || info.getResult().getList().size() == 0) {
            throw new IllegalStateException("No version information, errno " + (info == null ? "" : info.getErrno()));
        }
        return info;
    }
}
