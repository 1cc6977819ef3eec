/*
 * Reads a vote reply and reduces it to a code that is passed to the listener: 1 when
 * StringUtils2.isEqual matches the body against "1", and 2 for any other body. A transport failure
 * passes the exception message to the listener instead.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.NewsVotesModle;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StringUtils2;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，新闻点赞callback
 */
class NewsVotesCallback extends Callback {

    final NewsVotesModleImpl modle;
    final NewsVotesModle.OnNewsVotesListener listener;

    NewsVotesCallback(NewsVotesModleImpl modle, NewsVotesModle.OnNewsVotesListener listener) {
        this.modle = modle;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        notifyVotes((Integer) obj);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseVotes(response);
    }

    /**
     * The body is compared as it stands, with no trimming here, so whether "1" followed by a
     * newline still counts as 1 depends on StringUtils2.
     */
    public Integer parseVotes(Response response) throws Exception {
        int votes;
        String str = response.body().string();
        LogUtil2.log(str);
        if (StringUtils2.isEqual("1", str)) {
            votes = 1;
        } else {
            votes = 2;
        }
        return votes;
    }

    @Override
    public void onError(Request request, Exception e) {
        listener.onSuccess(e.getMessage());
    }

    @Override
    public void onAfter(int id) {
    }

    public void notifyVotes(Integer votes) {
        listener.onError(votes);
    }
}
