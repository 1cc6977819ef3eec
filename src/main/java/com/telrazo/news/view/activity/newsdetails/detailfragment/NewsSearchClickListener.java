/*
 * Opens the search result activity for a keyword fixed at construction. It passes both the raw
 * keyword and its UTF-8 URL-encoded form as extras.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.content.Intent;
import android.view.View;

import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsSearchResultActivity;

import java.net.URLEncoder;

class NewsSearchClickListener implements View.OnClickListener
{
    final String keyword;

    NewsSearchClickListener(NewsFragment newsFragment, String keyword)
    {
        this.newsFragment = newsFragment;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        // An empty keyword makes the click do nothing.
        if (!StringUtils2.isEmpty((CharSequence) keyword)) {
            String encode = "";
            // For example, "a b" encodes as "a+b". If encoding throws, the encoded extra stays an
            // empty string while the raw keyword is still sent.
            try {
                encode = URLEncoder.encode(keyword, "utf-8");
            } catch (Exception e) {
            }
            Intent intent = new Intent(newsFragment.getActivity(), CBNNewsSearchResultActivity.class);
            intent.putExtra("bundle_key_search_keyword", keyword);
            intent.putExtra("bundle_key_search_keyword_utf8_code", encode);
            newsFragment.startActivity(intent);

        }

    }

    final NewsFragment newsFragment;
}
