/*
 * Takes a topic count from a Cyan SDK request and passes it to the article fragment. The fragment
 * is found by looking up the article tab title's index in the activity's tab titles and using that
 * index into the fragment list. When the request fails, the same fragment hides its comment count
 * instead.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.R;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsFragment;

class TopicCountListener implements CyanRequestListener {
    final CBNNewsDetailsActivity activity;

    TopicCountListener(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        TopicCountResp resp = (TopicCountResp) result;
        updateFragmentCount(resp);
    }

    public void updateFragmentCount(TopicCountResp resp) {
        LogUtil2.log("" + resp.count);
        try {
            // The lookup relies on fragments and tabTitles being in the same order. If the title
            // is missing, indexOf returns -1 and the lookup either fails or finds nothing, so the
            // count is not set.
            if (activity.fragments != null && activity.tabTitles != null && activity.fragments.get(activity.tabTitles.indexOf(activity.getResources().getString(R.string.cbn_news_details_zhengwen))) != null) {
                ((NewsFragment) activity.fragments.get(activity.tabTitles.indexOf(activity.getResources().getString(R.string.cbn_news_details_zhengwen)))).setCommentCount(resp.count);
            }
        } catch (Exception e) {
            // Errors in the lookup or the NewsFragment cast are only logged.
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestFailed(CyanException e) {
        // Any error in the lookup or cast is caught and logged, which leaves the count view as it
        // was.
        try {
            ((NewsFragment) activity.fragments.get(activity.tabTitles.indexOf(activity.getResources().getString(R.string.cbn_news_details_zhengwen)))).hideCommentCount();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
