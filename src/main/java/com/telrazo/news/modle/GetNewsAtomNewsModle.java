/*
 * Declares a paged request for one column's articles. Both callbacks carry an int type alongside
 * the result, so the caller can tell which request a result belongs to.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.NewsAtomNewsBean;

import java.util.List;

/**
 * 某个原子（专栏）下的文章列表
 */
public interface GetNewsAtomNewsModle {

    void loadNewsAtomNews(int atomId, int pageSize, int page, int type, onGetNewsAtomNewsModleListener listener);

    interface onGetNewsAtomNewsModleListener {
        void onSuccess(List<NewsAtomNewsBean> newsAtomList, int type);

        void onError(String error, int type);
    }
}
