/*
 * Requests the TV programme from a fixed handler URL with a hashed check parameter. The reply goes
 * to a TvProgrammeCallback built with this model and the listener, and that callback can call
 * parseTvProgramme to turn the JSON array into beans.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.TVProgrammeBean;
import com.telrazo.news.modle.GetTVProgrammeModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class TvProgrammeModelImpl implements GetTVProgrammeModle {

    @Override
    public void loadTvProgramme(final GetTvProgrammeInfoListener listener) {
        String check = "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetTvProgramme.ashx")
                .addParams("check", Md5Hasher.md5(check)).build().execute(new TvProgrammeCallback(this, listener));
    }

    public List<TVProgrammeBean> parseTvProgramme(String json) throws Exception {
        // fastjson maps each array element to a TVProgrammeBean; malformed JSON throws, and the
        // declared Exception passes it to the caller.
        return JSON.parseArray(json, TVProgrammeBean.class);
    }
}
