/*
 * Opens the related item at the clicked position of the live detail's relates list. Its type, id,
 * entity data and entity flag go to NewsNavigator, which picks the detail screen. Exceptions are
 * caught and printed, for example when the position falls outside the list.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.bean.LiveDetail;
import com.telrazo.news.utils.NewsNavigator;

class LiveRelatesItemClickListener implements AdapterView.OnItemClickListener {

    final CBNLiveTextDetailNewActivity activity;
    final LiveDetail detail;

    LiveRelatesItemClickListener(CBNLiveTextDetailNewActivity activity, LiveDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LiveDetail.Relates item = (LiveDetail.Relates) detail.getRelates().get(position);
            NewsNavigator.openNewsDetailByFlag(activity, item.getNewsType(), item.getNewsID(), item.getEntityNews(), item.getIsEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
