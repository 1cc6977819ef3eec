/*
 * Builds a news channel or topic page as a list with one header row at position 0 followed by one
 * title row per CbnNews item. The header takes its title, notes and channel name from the
 * launching Intent's extras and its image from the cover file name, choosing one of two layouts
 * from newsType and spzt. Header sizes are derived from the screen width, which is measured on
 * every getView call. Rows are told apart by their tags: the header carries the string "0" and
 * title rows carry a holder, so a header view is never reused as a title row.
 */
package com.telrazo.news.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.view.smart.SmartImageView;

import java.util.LinkedList;
import java.util.List;

public class SecondListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Intent intent;
    public List<CbnNews> newsList;
    private Activity activity;
    ViewHolderPagerOneItem holder;
    private int width;
    private int height;
    private String newsType;
    private String spzt;

    private double scale;

    private int imgWidth;
    private int imgHeight;
    private String cover;

    /**
     * A null list is replaced with an empty LinkedList so the page still shows its header; any
     * other list must be a LinkedList for the cast to succeed.
     */
    public SecondListAdapter(Context pContext, List<CbnNews> pList, String newsType, Intent intent, String
            cover, String spzt) {
        this.activity = (Activity) pContext;
        this.mInflater = LayoutInflater.from(pContext);
        this.intent = intent;
        this.newsType = newsType;
        this.cover = cover;
        this.spzt = spzt;
        if (pList != null) {
            this.newsList = (LinkedList<CbnNews>) pList;
        } else {
            newsList = new LinkedList<CbnNews>();
        }
    }

    /**
     * The extra slot is the header, so an empty list still yields a count of 1.
     */
    @Override
    public int getCount() {
        if (newsList == null) {
            return 1;
        } else {
            return newsList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no item; position n maps to newsList index n - 1.
        return newsList == null || position == 0 ? null : newsList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The width is re-read on each call, so header sizes follow the current display, for
        // example after a rotation.
        final DisplayMetrics metric = new DisplayMetrics(); // 屏幕分辨率容器
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽（像素，如：480px）
        height = metric.heightPixels;
        // The header is inflated anew on every call rather than taken from convertView.
        if (position == 0) {
            // newsType "114", or "14" together with spzt "zt", selects the topic header; every
            // other combination uses the second header layout.
            if ("114".equals(newsType) || ("14".equals(newsType) && "zt".equals(spzt))) {
                convertView = mInflater.inflate(R.layout.cbn_second_zt_head_item, null);
                TextView tvType = (TextView) convertView.findViewById(R.id.cbn_second_zt_type);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.cbn_second_zt_title);
                TextView tvNotes = (TextView) convertView.findViewById(R.id.cbn_second_zt_content);

                tvType.setText("新闻专题");
                tvTitle.setText(Util.formatTitle(intent.getExtras().getString("newsTitle")));
                tvTitle.setTypeface(MyConstant.typeFace01);
                String content = intent.getExtras().getString("newsNotes");
                tvNotes.setText(content);

                SmartImageView pager1Img = (SmartImageView) convertView.findViewById(R.id.cbn_second_zt_img);
                ViewGroup.LayoutParams pOtherImg = pager1Img.getLayoutParams();
                // The image height is half the screen width; for example, a 1080 px wide screen
                // gives 540 px.
                pOtherImg.height = width * 50 / 100;
                pager1Img.setLayoutParams(pOtherImg);
                pager1Img.setImageUrl("http://images.news.example/uppics/slides/" + cover);
            } else {
                convertView = mInflater.inflate(R.layout.cbn_second_head_item, null);

                RelativeLayout rlSP = (RelativeLayout) convertView.findViewById(R.id.cbn_second_sp_rl_description);
                RelativeLayout rlZTone = (RelativeLayout) convertView.findViewById(R.id.cbn_second_zt_rl_description);
                RelativeLayout rlZTtwo = (RelativeLayout) convertView.findViewById(R.id.cbn_second_zt_rl);
                // This layout holds two sets of panels; the rlSP panel is hidden and both zt
                // panels are shown.
                rlSP.setVisibility(View.GONE);
                rlZTone.setVisibility(View.VISIBLE);
                rlZTtwo.setVisibility(View.VISIBLE);
                TextView tvType = (TextView) convertView.findViewById(R.id.cbn_second_zt_type);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.cbn_second_zt_title);
                TextView tvNotes = (TextView) convertView.findViewById(R.id.cbn_second_zt_content);
                tvType.setText(intent.getExtras().getString("channelName"));
                tvTitle.setText(Util.formatTitle(intent.getExtras().getString("newsTitle")));
                tvTitle.setTypeface(MyConstant.typeFace01);
                String content = intent.getExtras().getString("newsNotes");
                SpannableString ss = new SpannableString(content);
                // The whole notes text, from index 0 to its length, is set in italic monospace at
                // 15 sp converted to pixels.
                TextAppearanceSpan tas = new TextAppearanceSpan("monospace", Typeface.ITALIC, Util.sp2px(activity, 15.0F),
                        null, null);
                ss.setSpan(tas, 0, content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvNotes.setText(ss);
                tvNotes.setMovementMethod(LinkMovementMethod.getInstance());

                SmartImageView pager1Img = (SmartImageView) convertView.findViewById(R.id.cbn_second_sp_img);
                ViewGroup.LayoutParams pOtherImg = pager1Img.getLayoutParams();
                // This gives a near-square image at 99% of the width, so 1080 * 99 / 100 = 1069 px
                // after integer division.
                pOtherImg.height = width * 99 / 100;
                pager1Img.setLayoutParams(pOtherImg);
                pager1Img.setImageUrl("http://images.news.example/uppics/slides/" + cover);

                SmartImageView pager1Jianbian = (SmartImageView) convertView.findViewById(R.id.cbn_second_sp_jianbian);
                ViewGroup.LayoutParams pOtherJianbian = pager1Jianbian.getLayoutParams();
                // The overlay image is given the same height as the cover image above it.
                pOtherJianbian.height = width * 99 / 100;
                pager1Jianbian.setLayoutParams(pOtherJianbian);
            }
            // A String tag marks the header, so the holder check for title rows rejects this view.
            convertView.setTag("0");
        } else {

            // Only a view tagged with a holder is a title row; a null view or the header's "0" tag
            // leads to a fresh inflate.
            if (convertView != null && convertView.getTag().getClass() == ViewHolderPagerOneItem.class) {
                holder = (ViewHolderPagerOneItem) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.cbn_second_list_item, null);

                holder = new ViewHolderPagerOneItem();
                holder.title = (TextView) convertView.findViewById(R.id.cbn_second_list_title);
            }
            // The item index is offset by one because the header occupies position 0.
            holder.title.setText(Util.formatTitle(newsList.get(position - 1).getNewsTitle()));
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void setNewsList(List<CbnNews> newsList) {
        // The same LinkedList requirement as in the constructor applies; a null argument leaves
        // newsList null, and getCount then reports only the header.
        this.newsList = (LinkedList<CbnNews>) newsList;

        this.notifyDataSetChanged();
    }

}
