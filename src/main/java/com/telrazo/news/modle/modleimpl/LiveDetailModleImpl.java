/*
 * Requests one live item by ID with a GET and parses the JSON reply into a LiveDetail with
 * fastjson. LiveDetailCallback calls back into parseLiveDetail for the parsing step.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.LiveDetail;
import com.telrazo.news.modle.GetLiveTextDetailModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

public class LiveDetailModleImpl implements GetLiveTextDetailModle {

    @Override
    public void loadLiveTextDetail(int liveId, final OnLiveTextDetailListener listener) {
        // check is the MD5 of the ID written as a decimal string; for example, liveId 42 is hashed
        // as "42".
        String check = "" + liveId + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetLive.ashx").addParams("liveId", "" + liveId)
                .addParams("check", Md5Hasher.md5(check)).build().execute(new LiveDetailCallback(this, listener));
    }

    /**
     * Throws when the JSON cannot be parsed. The exception leaves through LiveDetailCallback's
     * parse step.
     */
    public LiveDetail parseLiveDetail(String json) throws Exception {
        return JSON.parseObject(json, LiveDetail.class);
    }
}
