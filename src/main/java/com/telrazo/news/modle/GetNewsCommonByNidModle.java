/*
 * Declares requests for the parts of an article, chosen by article ID and part type, and for the
 * articles of one topic column. Each is answered through a generic listener.
 */
package com.telrazo.news.modle;

/**
 * 文章的各部分内容，按类型获取：
 * 8 正文(List&lt;NewsEntity&gt;)，1 图片视频(List&lt;News&gt;)，2 相关文章(List&lt;News&gt;)，4 问答(List&lt;NewsAsksBean&gt;)，
 * 5 词条(List&lt;NewsLemmas&gt;)，6 追踪(List&lt;NewsTracksBean&gt;)，7 投票(List&lt;NewsVotesBean&gt;)，
 * 9 专题栏目(List&lt;NewsColumnBean&gt;)，10 栏目文章(List&lt;News&gt;)
 */
public interface GetNewsCommonByNidModle {

    int TYPE_INNERS = 1;
    int TYPE_RELATES = 2;
    int TYPE_ASKS = 4;
    int TYPE_LEMMAS = 5;
    int TYPE_TRACKS = 6;
    int TYPE_VOTES = 7;
    int TYPE_ENTITY = 8;
    int TYPE_COLUMNS = 9;
    int TYPE_COLUMN_NEWS = 10;

    /**
     * type is meant to be one of the TYPE constants above. The data later passed to onGetSuccess
     * has the list type that the table pairs with that number.
     */
    void loadNewsCommonByNid(int nid, int type, OnGetNewsCommonByNidListener listener);

    /**
     * 专题栏目下的文章，结果按栏目ID回调
     */
    void fetchNewsInColumns(int columnId, int type, OnGetNewsInColumnsListener listener);

    /**
     * T is chosen by the caller at each use, so the compiler checks nothing. Reading data as the
     * wrong list type fails with a ClassCastException once an element is used.
     */
    interface OnGetNewsCommonByNidListener {
        <T> void onGetSuccess(T data, int type);

        void onGetError(int type);
    }

    interface OnGetNewsInColumnsListener {
        <T> void onSuccess(T data, int columnId);

        void onError(int columnId);
    }
}
