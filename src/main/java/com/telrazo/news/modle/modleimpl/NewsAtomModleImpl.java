/*
 * Requests a single atom by id with an MD5 check of the id's decimal text, and maps a JSON object
 * reply onto a NewsAtomBean with fastjson.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.modle.GetNewsAtomModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

public class NewsAtomModleImpl implements GetNewsAtomModle {

    @Override
    public void loadNewsAtom(int id, final onGetNewsAtomListener listener) {
        // For id 15 the hashed text is "15".
        String check = id + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetAtom.ashx").addParams("", "" + id)
                .addParams("check", Md5Hasher.md5(check)).build().execute(new NewsAtomCallback(this, listener));
    }

    public NewsAtomBean parseNewsAtom(String json) throws Exception {
        return JSON.parseObject(json, NewsAtomBean.class);
    }
}
