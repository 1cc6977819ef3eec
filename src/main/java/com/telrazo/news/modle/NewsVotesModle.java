/*
 * Declares how the chosen vote options are submitted, with the outcome reported through a nested
 * listener.
 */
package com.telrazo.news.modle;

/**
 * 提交投票
 */
public interface NewsVotesModle {

    /**
     * @param ids 选中的投票项ID，以","分隔
     */
    void submitVotes(String ids, OnNewsVotesListener listener);

    /**
     * Receives the result of submitVotes, which returns nothing itself.
     */
    interface OnNewsVotesListener {
        /**
         * 请求失败时调用，参数为错误信息
         */
        void onSuccess(String message);

        /**
         * 服务器有应答时调用：1为投票成功，2为失败
         */
        void onError(int type);
    }
}
