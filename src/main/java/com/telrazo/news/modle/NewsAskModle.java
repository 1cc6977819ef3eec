/*
 * Declares how a user's question on a news item is submitted.
 */
package com.telrazo.news.modle;

/**
 * 提交提问
 */
public interface NewsAskModle {

    /**
     * The outcome arrives only through listener, since the method returns nothing.
     */
    void submitAsk(int newsId, String userId, String userName, String avatar, String content, OnNewsAskListener listener);

    interface OnNewsAskListener {
        /**
         * 请求失败时调用，参数为错误信息
         */
        void onSuccess(String message);

        /**
         * 服务器有应答时调用：1为提问成功，2为失败
         */
        void onError(int flag);
    }
}
