/*
 * Declares a paged request for every column together with its newest articles. The listener
 * receives the combined beans or an error message.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.NewsAtomAndNewsBean;

import java.util.List;

/**
 * 所有原子（专栏）及其最新文章
 */
public interface GetNewsAtomAllModle {

    void loadNewsAtomAll(int pageSize, int page, onGetNewsAtomAllListener listener);

    interface onGetNewsAtomAllListener {
        void onSuccess(List<NewsAtomAndNewsBean> atomAndNewsList);

        void onError(String error);
    }
}
