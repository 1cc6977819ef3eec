/*
 * Requests one page of live scenes for an article with a GET carrying newsId, liveState, pageSize,
 * page and an MD5 check. The reply is parsed as a JSON array of NewsScenes. The type argument only
 * travels inside NewsScenesCallback.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.NewsScenes;
import com.telrazo.news.modle.GetNewsScenesModel;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class NewsScenesModelImpl implements GetNewsScenesModel {

    /**
     * @param liveState 文章的直播状态（0未开始，1进行中，2已结束），服务器据此决定现场的排序
     */
    @Override
    public void loadNewsScenes(int newsId, int liveState, int pageSize, int page, int type, final GetNewsScenesInfoListener listener) {
        // The check joins the numbers in parameter order without separators; for example, newsId
        // 42, liveState 1, pageSize 20 and page 1 give "421201".
        String check = "" + newsId + liveState + pageSize + page + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetScenesByNewsId.ashx")
                .addParams("newsId", "" + newsId).addParams("liveState", "" + liveState)
                .addParams("pageSize", "" + pageSize).addParams("page", "" + page)
                .addParams("check", Md5Hasher.md5(check)).build()
                .execute(new NewsScenesCallback(this, listener, type));
    }

    public List<NewsScenes> parseNewsScenes(String json) throws Exception {
        return JSON.parseArray(json, NewsScenes.class);
    }
}
