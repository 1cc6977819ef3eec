/*
 * Posts a question about a news item as a form-style string body, with each text field URL-encoded
 * in UTF-8. A check field is added: the MD5 of all fields concatenated in request order, raw
 * rather than encoded. NewsAskCallback handles the reply with the caller's listener.
 */
package com.telrazo.news.modle.modleimpl;

import com.telrazo.news.modle.NewsAskModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.Md5Hasher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsAskModleImpl implements NewsAskModle {

    @Override
    public void submitAsk(int newsId, String userId, String userName, String avatar, String content, final OnNewsAskListener listener) {
        // Example: newsId 12, userId "u7", userName "Li", avatar "a.png" and content "hi" give
        // check "12u7Lia.pnghi" before hashing.
        String check = "" + newsId + userId + userName + avatar + content + "";
        String body = "newsId=" + newsId + "&userId=" + encode(userId) + "&userName=" + encode(userName)
                + "&avatar=" + encode(avatar) + "&content=" + encode(content) + "&check=" + Md5Hasher.md5(check);
        OkHttpUtils.postString().url("https://static.newsportal.example/handler/app/SubmitAsk.ashx").content(body).build()
                .execute(new NewsAskCallback(this, listener));
    }

    /**
     * Maps null to an empty string before encoding. UTF-8 is a charset every Java platform must
     * support, so the checked exception is only rethrown unchecked.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
