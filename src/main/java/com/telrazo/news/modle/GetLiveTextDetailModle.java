/*
 * Declares the request for one live item by ID, and the listener that receives the parsed
 * LiveDetail or an error message.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.LiveDetail;

/**
 * 单条电报详情
 */
public interface GetLiveTextDetailModle {

    void loadLiveTextDetail(int liveId, OnLiveTextDetailListener listener);

    interface OnLiveTextDetailListener {
        void onSuccess(LiveDetail detail);

        void onError(String message);
    }
}
