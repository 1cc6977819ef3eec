package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsLinkedOpenActivity;

/**
 * WebViewClient of the news body: links open in the linked-page screen, and once the body has
 * loaded its images are let through and the local scripts are injected.
 */
class NewsWebViewClient extends WebViewClient {
    final NewsFragment fragment;

    NewsWebViewClient(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (!StringUtils2.isEmpty(url) && fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), CBNNewsDetailsLinkedOpenActivity.class);
                intent.putExtra("linked_open_url", url);
                fragment.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The body loads with network images blocked; they are let through once it is laid out.
        view.getSettings().setBlockNetworkImage(false);
        fragment.injectImageLoadScript();
        fragment.injectTextStyleScript();
    }
}
