/*
 * Declares a paged request for the live list, filtered by an important flag. Both callbacks carry
 * the type of the request so the caller can match results to requests.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.Live;

import java.util.List;

/**
 * 电报（快讯）列表
 */
public interface GetLiveTextModle {

    void loadLiveText(int important, int pageSize, int page, int type, OnLiveListener listener);

    interface OnLiveListener {
        /**
         * 加载成功，type为请求时传入的type
         */
        void onSuccess3(List<Live> lives, int type);

        /**
         * 加载失败，type为请求时传入的type
         */
        void onError4(int type);
    }
}
