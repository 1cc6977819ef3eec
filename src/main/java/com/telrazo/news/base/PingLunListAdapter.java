/*
 * Binds a list of string-keyed maps to comment rows, each showing an avatar image, nickname,
 * content and time. getView reuses a recycled row only when its tag is this adapter's holder;
 * otherwise it inflates a fresh row and caches its four views in a new holder. Each map supplies
 * "url", "nickname" and "content" values, and its "time" value is turned into a relative time by
 * Util.friendly_time. setNewsList swaps the backing list and asks the attached list view to
 * redraw.
 */
package com.telrazo.news.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.util.Util;
import com.telrazo.news.view.smart.SmartImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PingLunListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater mInflater;
    private List<HashMap<String, Object>> listData;

    public PingLunListAdapter(Context pContext, List<HashMap<String, Object>> listData) {
        this.activity = (Activity) pContext;
        this.mInflater = LayoutInflater.from(pContext);
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (this.getCount() == 0) {
            convertView = null;
        } else {
            ViewPingLunHolder holder;
            // A tag of any other holder type means the view came from a different layout, so it is
            // not reused and a new row is inflated instead.
            if (convertView == null || convertView.getTag().getClass() != ViewPingLunHolder.class) {
                convertView = mInflater.inflate(R.layout.cbn_content_pinglun_item5, null);
                holder = new ViewPingLunHolder();

                holder.itemImg = (SmartImageView) convertView.findViewById(R.id.cbn_pinglun_item_img);
                holder.itemContent = (TextView) convertView.findViewById(R.id.cbn_pinglun_item_content);
                holder.itemName = (TextView) convertView.findViewById(R.id.cbn_pinglun_item_name);
                holder.itemTime = (TextView) convertView.findViewById(R.id.cbn_pinglun_item_time);

                convertView.setTag(holder);
                System.out.println("-------------------------");
            } else {
                holder = (ViewPingLunHolder) convertView.getTag();
            }
            HashMap<String, Object> itemData = listData.get(position);
            // A blank url falls back to a default photo; clearing the drawable first keeps a
            // recycled row from showing the previous row's image over that background.
            if (StringUtils.isNotBlank(itemData.get("url").toString())) {
                holder.itemImg.setImageUrl(itemData.get("url").toString());
            } else {
                holder.itemImg.setImageDrawable(null);
                holder.itemImg.setBackgroundResource(R.drawable.cbn_login_photo);
            }
            holder.itemName.setText(itemData.get("nickname").toString());
            holder.itemContent.setText(itemData.get("content").toString());
            // Concatenating with an empty string turns the value into text without calling
            // toString on it; a blank result shows a fixed label instead of a formatted time.
            if (StringUtils.isNotBlank("" + itemData.get("time"))) {
                holder.itemTime.setText(Util.friendly_time("" + itemData.get("time")));
            } else {
                holder.itemTime.setText("一分钟前");
            }

        }
        return convertView;
    }

    public void setNewsList(List<HashMap<String, Object>> newsList) {
        // The cast requires the caller to pass a LinkedList, and the adapter then reads from that
        // same list instance rather than a copy.
        listData = (LinkedList<HashMap<String, Object>>) newsList;
        notifyDataSetChanged();
    }

}
