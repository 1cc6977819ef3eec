/*
 * Declares a paged article-list request by channel ID. Both callbacks carry an int type alongside
 * the result or the failure.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.News;

import java.util.List;

/**
 * 栏目文章列表（channelId为-1时取最新，-2时取排行）
 */
public interface GetNewsListByChannelModle {

    void loadNewsListByChannel(int channelId, int pageSize, int page, int type, OnNewsListByChannelListener listener);

    interface OnNewsListByChannelListener {
        void onSuccess(List<News> result, int type);

        void onError(int type);
    }
}
