/*
 * Requests one page of live-text items, signed with an MD5 check value, and turns the returned
 * JSON array into Live objects through fastjson.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.Live;
import com.telrazo.news.modle.GetLiveTextModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class LiveTextModleImpl implements GetLiveTextModle {

    String requestUrl;

    /**
     * These values are copied into the four type constants when the class loads, so reassigning
     * typeA or typeB later does not change those constants.
     */
    public static int typeA = 1;
    public static int typeB = 2;

    /**
     * 刷新（重新加载第一页）与加载更多，请求时传入，回调时原样返回
     */
    public static int TYPE_REFRESH = typeA;
    public static int TYPE_LOAD_MORE = typeB;
    public static int typeRefresh = typeA;
    public static int typeLoadMore = typeB;

    @Override
    public void loadLiveText(int important, int pageSize, int page, int type,final OnLiveListener listener) {
        // This is the cache key that LiveTextCallback reads, made of the endpoint text followed by
        // the four numbers with no separators; important 1, pageSize 20, page 2 and type 1 give
        // the suffix 12021.
        requestUrl = "https://appcdn.news.example/handler/app/GetLivesByPaging.ashx" + important + pageSize + page + type;
        // The check covers important, pageSize and page but not type, so 1, 20 and 1 give "1201",
        // whose MD5 is sent as check.
        String check = "" + important + pageSize + page + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/GetLivesByPaging.ashx").addParams("important", "" + important)
                .addParams("pagesize", "" + pageSize).addParams("page", "" + page)
                .addParams("check", Md5Hasher.md5(check)).build()
                .execute(new LiveTextCallback(this, listener, type));
    }

    public List<Live> parseLives(String json) throws Exception {
        final List<Live> lives = JSON.parseArray(json, Live.class);
        return lives;
    }
}
