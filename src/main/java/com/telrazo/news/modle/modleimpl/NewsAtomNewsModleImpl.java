/*
 * Requests one page of news for an atom with a GET carrying atomId, pageSize, page and an MD5
 * check. The reply is parsed with fastjson as a JSON array of NewsAtomNewsBean. The type argument
 * is not sent; it only travels inside NewsAtomNewsCallback back to the listener.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.NewsAtomNewsBean;
import com.telrazo.news.modle.GetNewsAtomNewsModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class NewsAtomNewsModleImpl implements GetNewsAtomNewsModle {

    @Override
    public void loadNewsAtomNews(int atomId, int pageSize, int page, int type, final onGetNewsAtomNewsModleListener listener) {
        // The check is the MD5 of the three numbers joined without separators; for example, atomId
        // 5, pageSize 20 and page 1 give "5201".
        String check = "" + atomId + pageSize + page + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetAtomNewsListByAtomId.ashx")
                .addParams("atomId", "" + atomId).addParams("pageSize", "" + pageSize)
                .addParams("page", "" + page).addParams("check", Md5Hasher.md5(check)).build()
                .execute(new NewsAtomNewsCallback(this, listener, type));
    }

    public List<NewsAtomNewsBean> parseNewsAtomNews(String json) throws Exception {
        return JSON.parseArray(json, NewsAtomNewsBean.class);
    }
}
