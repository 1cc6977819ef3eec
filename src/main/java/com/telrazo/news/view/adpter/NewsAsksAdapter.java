/*
 * Fills list rows for question-and-answer entries, each showing the asker and the expert with a
 * name, a date, the text and a round avatar. getView inflates the row layout only when the list
 * hands in no recycled view, and keeps the looked-up child views in a holder stored as the view's
 * tag. On every call it rewrites all eight views from the bean at that position, so nothing from a
 * row shown earlier stays visible. The list is kept by reference and read again on each call.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsAsksBean;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

public class NewsAsksAdapter extends BaseAdapter {

    private Context             context;
    private List<NewsAsksBean>  beans;
	/**
	 * Set from the context whenever a new row is inflated; only getView uses it.
	 */
	private LayoutInflater      inflater;

    /**
     * Caches the eight child views of one row so a recycled row skips the findViewById lookups.
     */
    static class NewsAsksHolder {
        public TextView         askUserNameView;
        public TextView         expertNameView;
        public TextView         askDateView;
        public TextView         answerDateView;
        public TextView         asksView;
        public TextView         answersView;
        public CircleImageView  askUserAvatar;
        public CircleImageView  expertAvatar;
    }

    public NewsAsksAdapter(Context context, List<NewsAsksBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions, so they change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final NewsAsksBean bean = beans.get(i);
        NewsAsksHolder holder;
        if(convertView==null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_news_details_news_asks_adpter,null);
            holder = new NewsAsksHolder();
            holder.askUserNameView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_AskUserName);
            holder.expertNameView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_ExpertName);
            holder.askDateView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_AskDate);
            holder.answerDateView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_AnswerDate);
            holder.asksView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_Asks);
            holder.answersView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_Answers);
            holder.askUserAvatar = (CircleImageView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_AskUserAvatar);
            holder.expertAvatar = (CircleImageView)convertView.findViewById(R.id.cbn_news_details_news_asks_adpter_ExpertAvatar);
            // Storing the holder as the tag is what lets the else branch below recover it from a
            // recycled view.
            convertView.setTag(holder);
        }else {
            holder = (NewsAsksHolder) convertView.getTag();
        }

        holder.askUserNameView.setText(bean.getAskUserName());
        holder.expertNameView.setText(bean.getExpertName());
        // Both dates are passed through DateUtil2.friendlyTime rather than shown as stored.
        holder.askDateView.setText(DateUtil2.friendlyTime(bean.getAskDate()));
        holder.answerDateView.setText(DateUtil2.friendlyTime(bean.getAnswerDate()));
        holder.asksView.setText(bean.getAsks());
        holder.answersView.setText(bean.getAnswers());
        
        if(!StringUtils2.isEmpty(bean.getAskUserAvatar())){
        	
        	Picasso.with(context).load(bean.getAskUserAvatar()).error(R.drawable.cbn_news_details_avatar_defaultpic).into(holder.askUserAvatar);
        }else {
        	// Cancelling first stops a load still pending for this recycled view from replacing
        	// the default picture once it finishes.
        	Picasso.with(context).cancelRequest(holder.askUserAvatar);
        	holder.askUserAvatar.setImageResource(R.drawable.cbn_news_details_avatar_defaultpic);
        }
        
        // The expert avatar is always requested: its stored value is passed with 2 to
        // ImageUrlBuilder.expertImageUrl to build the address, and a failed load shows the default
        // picture.
        Picasso.with(context).load(ImageUrlBuilder.expertImageUrl(bean.getExpertAvatar(),2)).error(R.drawable.cbn_news_details_avatar_defaultpic).into(holder.expertAvatar);
        
        return convertView;
    }
}
