/*
 * Fetches parts of an article, or the news in a special-topic column, from one endpoint selected
 * by a type code. Both public entry points go through request, which sends the id as nid along
 * with the type and an MD5 check. They differ only in the callback, which reports the result
 * either by type or by column id. Both callbacks call back into parseByType, which maps the type
 * to a bean class and parses the JSON array with fastjson.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.NewsAsksBean;
import com.telrazo.news.bean.NewsColumnBean;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.bean.NewsLemmas;
import com.telrazo.news.bean.NewsTracksBean;
import com.telrazo.news.bean.NewsVotesBean;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.Md5Hasher;

import java.util.List;

public class NewsCommonByNidModleImpl implements GetNewsCommonByNidModle {

    static final String URL = "https://static.newsportal.example/handler/app/GetNewsCommonByNid.ashx";

    @Override
    public void loadNewsCommonByNid(int nid, int type, final OnGetNewsCommonByNidListener listener) {
        // The type is passed twice: once as a query parameter, and once to the callback so it can
        // choose the parser and tag the result.
        request(nid, type, new NewsCommonByNidCallback(this, listener, type));
    }

    @Override
    public void fetchNewsInColumns(int columnId, int type, final OnGetNewsInColumnsListener listener) {
        // The column id goes out as the nid parameter; NewsInColumnsCallback also keeps it so the
        // result can be matched to its column.
        request(columnId, type, new NewsInColumnsCallback(this, listener, type, columnId));
    }

    private void request(int nid, int type, Callback callback) {
        // Example: nid 305 with type 2 gives check "3052" before hashing.
        String check = "" + nid + type + "";
        OkHttpUtils.get().url(URL).addParams("nid", "" + nid).addParams("type", "" + type)
                .addParams("check", Md5Hasher.md5(check)).build().execute(callback);
    }

    /**
     * 按类型把JSON数组解析为对应的bean列表
     */
    public List<?> parseByType(String json, int type) throws Exception {
        // The TYPE_ constants come from the implemented GetNewsCommonByNidModle interface; each
        // case must match a type that callers pass to the load methods.
        List<?> list;
        switch (type) {
            case TYPE_ENTITY:
                list = JSON.parseArray(json, NewsEntity.class);
                break;
            case TYPE_INNERS:
            // These three types share one bean class, News.
            case TYPE_RELATES:
            case TYPE_COLUMN_NEWS:
                list = JSON.parseArray(json, News.class);
                break;
            case TYPE_ASKS:
                list = JSON.parseArray(json, NewsAsksBean.class);
                break;
            case TYPE_LEMMAS:
                list = JSON.parseArray(json, NewsLemmas.class);
                break;
            case TYPE_TRACKS:
                list = JSON.parseArray(json, NewsTracksBean.class);
                break;
            case TYPE_VOTES:
                list = JSON.parseArray(json, NewsVotesBean.class);
                break;
            case TYPE_COLUMNS:
                list = JSON.parseArray(json, NewsColumnBean.class);
                break;
            default:
                // This runs inside parseNetworkResponse, so an unrecognised type is detected only
                // after the request has been sent.
                throw new IllegalArgumentException("Unknown type: " + type);
        }
        // Turns a null parse result into an exception, so parseByType never returns null.
        if (list == null) {
            throw new IllegalStateException("Result of type " + type + " is null.");
        }
        return list;
    }
}
