/*
 * Starts a search for the keyword fixed when the listener was built. A blank keyword only shows a
 * toast. Otherwise the search result screen receives both the raw keyword and its UTF-8
 * URL-encoded form.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telrazo.news.R;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsSearchResultActivity;

import java.net.URLEncoder;

class SearchClickListener implements View.OnClickListener {

    final CBNNewsDetailsVideoNewActivity activity;
    final String keyword;

    SearchClickListener(CBNNewsDetailsVideoNewActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils2.isBlank(keyword)) {
            Toast.makeText(activity, activity.getString(R.string.cbn_news_details_ask_input_isblank), Toast.LENGTH_SHORT).show();
        } else {
            // If encoding throws, the exception is swallowed and this empty value is sent as the
            // encoded form.
            String keyword_utf8 = "";
            try {
                // URLEncoder uses form encoding, so for example "a b" becomes "a+b".
                keyword_utf8 = URLEncoder.encode(keyword, "utf-8");
            } catch (Exception e) {
            }
            Intent intent = new Intent(activity, CBNNewsSearchResultActivity.class);
            intent.putExtra("bundle_key_search_keyword", keyword);
            intent.putExtra("bundle_key_search_keyword_utf8_code", keyword_utf8);
            activity.startActivity(intent);
        }
    }
}
