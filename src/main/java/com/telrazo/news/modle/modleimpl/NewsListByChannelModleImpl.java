/*
 * Loads one page of news for a channel, choosing one of three endpoints from the channel id. The
 * reserved ids CHANNEL_NEWEST and CHANNEL_RANK select dedicated lists, and any other id selects
 * the per-channel list. The request parameters and the MD5 check differ by endpoint. Every request
 * gets a NewsListByChannelCallback with a cache key, so a page that parses successfully is cached.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.News;
import com.telrazo.news.modle.GetNewsListByChannelModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class NewsListByChannelModleImpl implements GetNewsListByChannelModle {

    /**
     * 栏目ID为-1时取最新文章
     */
    public static final int CHANNEL_NEWEST = -1;
    /**
     * 栏目ID为-2时取排行文章
     */
    public static final int CHANNEL_RANK = -2;

    static final String URL_BY_CHANNEL = "https://appcdn.news.example/handler/app/GetNewsListByChannelId.ashx";
    static final String URL_BY_NEWEST = "https://appcdn.news.example/handler/app/GetNewsListByNewest.ashx";
    static final String URL_BY_RANK = "https://appcdn.news.example/handler/app/GetNewsListByRank.ashx";

    @Override
    public void loadNewsListByChannel(int channelId, int pageSize, int page, int type, final OnNewsListByChannelListener listener) {
        String url;
        // Only the exact values -1 and -2 are special; any other id, including other negative
        // ones, goes to the per-channel endpoint.
        if (channelId == CHANNEL_NEWEST) {
            url = URL_BY_NEWEST;
        } else if (channelId == CHANNEL_RANK) {
            url = URL_BY_RANK;
        } else {
            url = URL_BY_CHANNEL;
        }
        // 缓存键与各页面读取缓存时拼接的键一致：url+channelId+pageSize+page+type
        String cacheKey = url + channelId + pageSize + page + type;
        // For the two reserved ids, channelId is neither sent nor part of the check; for example,
        // pageSize 20 and page 1 give "201". It still appears in the cache key: CHANNEL_NEWEST,
        // pageSize 20, page 1 and type 0 give URL_BY_NEWEST followed by "-12010".
        if (channelId == CHANNEL_NEWEST || channelId == CHANNEL_RANK) {
            String check = "" + pageSize + page + "";
            OkHttpUtils.get().url(url).addParams("pageSize", "" + pageSize).addParams("page", "" + page)
                    .addParams("check", Md5Hasher.md5(check)).build()
                    .execute(new NewsListByChannelCallback(this, listener, cacheKey, type));
        } else {
            // Example: channelId 8, pageSize 20 and page 2 give check "8202" before hashing.
            String check = "" + channelId + pageSize + page + "";
            OkHttpUtils.get().url(url).addParams("channelId", "" + channelId).addParams("pageSize", "" + pageSize)
                    .addParams("page", "" + page).addParams("check", Md5Hasher.md5(check)).build()
                    .execute(new NewsListByChannelCallback(this, listener, cacheKey, type));
        }
    }

    /**
     * Returns whatever fastjson produces; the callback rejects a null result before caching.
     */
    public List<News> parseNewsList(String json) throws Exception {
        final List<News> newsList = JSON.parseArray(json, News.class);
        return newsList;
    }
}
