/*
 * Click handler that opens search results for a fixed keyword: a blank keyword only shows a toast,
 * otherwise the keyword and its UTF-8 URL encoding are both passed to the search result activity.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telrazo.news.R;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsSearchResultActivity;

import java.net.URLEncoder;

/**
 * 搜索文章
 */
class VideoAskSearchClickListener implements View.OnClickListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;
    /**
     * 关键字
     */
    final String keyword;

    /**
     * 构造函数
     * @param activity 直播页面
     * @param keyword  关键字
     */
    VideoAskSearchClickListener(CBNNewsDetailsVideoActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v)
    {
        if(StringUtils2.isBlank((CharSequence)keyword))
        {
            Toast.makeText(activity, activity.getString(R.string.cbn_news_details_ask_input_isblank), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // If encoding fails, the encoded extra stays an empty string while the raw keyword is
            // still sent.
            String utf8Code = "";
            try
            {
                // URLEncoder uses form encoding, so "a b" becomes "a+b" and non-ASCII characters
                // become percent-escaped UTF-8 bytes.
                utf8Code = URLEncoder.encode(keyword, "utf-8");
            }
            catch(Exception e)
            {
            }

            Intent intent = new Intent(activity, CBNNewsSearchResultActivity.class);
            intent.putExtra("bundle_key_search_keyword", keyword);
            intent.putExtra("bundle_key_search_keyword_utf8_code", utf8Code);
            activity.startActivity(intent);
        }
    }
}
