/*
 * Declares a paged request for an article's scenes, filtered by a live state. An int type is
 * carried in both callbacks.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.NewsScenes;

import java.util.List;

/**
 * 文章的现场（图文直播）列表
 */
public interface GetNewsScenesModel {

    void loadNewsScenes(int newsId, int liveState, int pageSize, int page, int type, GetNewsScenesInfoListener listener);

    interface GetNewsScenesInfoListener {
        void onSuccess(List<NewsScenes> list, int type);

        void onError(int type);
    }
}
