/*
 * Requests one page of news by signature id with a GET carrying signatureId, pageSize, page and an
 * MD5 check, and parses the reply as a JSON array of News. NewsListBySignatureCallback connects
 * the two and returns the results tagged with type.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.News;
import com.telrazo.news.modle.GetNewsListBySignatureModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class NewsListBySignatureModelImpl implements GetNewsListBySignatureModle {

    @Override
    public void loadNewsListBySignature(int signatureId, int pageSize, int page, int type, final onGetNewsListBySignatureListener listener) {
        // Example: signatureId 3, pageSize 10 and page 1 give check "3101" before hashing.
        String check = "" + signatureId + pageSize + page + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetNewsListBySignatureId.ashx")
                .addParams("signatureId", "" + signatureId).addParams("pageSize", "" + pageSize)
                .addParams("page", "" + page).addParams("check", Md5Hasher.md5(check)).build()
                .execute(new NewsListBySignatureCallback(this, listener, type));
    }

    public List<News> parseNewsList(String json) throws Exception {
        return JSON.parseArray(json, News.class);
    }
}
