/*
 * Requests one page of the newest atom news with an MD5 check value and maps the returned JSON
 * array onto NewsAtomAndNewsBean objects with fastjson.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.NewsAtomAndNewsBean;
import com.telrazo.news.modle.GetNewsAtomAllModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class NewsAtomAllModleImpl implements GetNewsAtomAllModle {

    @Override
    public void loadNewsAtomAll(int pageSize, int page, final onGetNewsAtomAllListener listener) {
        // Only pageSize and page are concatenated, so pageSize 20 and page 1 give "201", whose MD5
        // is sent as check.
        String check = "" + pageSize + page + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetAtomNewsListByNewest.ashx").addParams("pageSize", "" + pageSize)
                .addParams("page", "" + page).addParams("check", Md5Hasher.md5(check)).build()
                .execute(new NewsAtomAllCallback(this, listener));
    }

    public List<NewsAtomAndNewsBean> parseNewsAtoms(String json) throws Exception {
        final List<NewsAtomAndNewsBean> mNewsAtomAndNewsList = JSON.parseArray(json, NewsAtomAndNewsBean.class);
        return mNewsAtomAndNewsList;
    }
}
