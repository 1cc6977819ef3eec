/*
 * Submits votes as a GET carrying the ids string and its MD5 check, and hands the reply to
 * NewsVotesSubmitCallback with the caller's listener.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.NewsVotesModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

public class NewsVotesModleImpl implements NewsVotesModle {

    @Override
    public void submitVotes(String ids, final OnNewsVotesListener listener) {
        // The check is the MD5 of the ids string exactly as it is sent.
        String check = "" + ids + "";
        OkHttpUtils.get().url("https://static.newsportal.example/handler/app/SubmitVotes.ashx").addParams("ids", ids)
                .addParams("check", Md5Hasher.md5(check)).build()
                .execute(new NewsVotesSubmitCallback(this, listener));
    }
}
