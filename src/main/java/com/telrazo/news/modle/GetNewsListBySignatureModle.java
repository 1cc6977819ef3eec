/*
 * Declares a paged article-list request by signature ID. Both callbacks carry an int type
 * alongside the result or the failure.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.News;

import java.util.List;

/**
 * 某位编辑（署名）的文章列表
 */
public interface GetNewsListBySignatureModle {

    void loadNewsListBySignature(int signatureId, int pageSize, int page, int type, onGetNewsListBySignatureListener listener);

    interface onGetNewsListBySignatureListener {
        void onSuccess(List<News> newsList, int type);

        void onError(int type);
    }
}
