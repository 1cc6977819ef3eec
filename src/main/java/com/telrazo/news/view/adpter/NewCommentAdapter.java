/*
 * Binds Cyan SDK comments to cbn_pinglun_new_item rows, with one special entry that renders an
 * empty-list placeholder instead. getView first checks the comment id at the position. A match
 * with the sentinel inflates cbn_comment_empty and returns it untagged. Any other comment goes
 * through holder recycling and binding of avatar, nickname, unmasked content, grey reply count and
 * friendly time. setComments swaps the list reference and notifies observers.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * NewCommentAdapter
 */
public class NewCommentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	/**
	 * One formatter shared across getView calls for turning create_time into the text
	 * DateUtil2.friendlyTime takes.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public NewCommentAdapter(Context c, List<Comment> comments) {
		context = c;
		inflater = LayoutInflater.from(context);
		this.comments = comments;
	}
	@Override
	public int getCount() {		
		// A null list is treated as empty.
		return comments == null ? 0:comments.size();
	}
	@Override
	public Object getItem(int arg0) {
		return comments.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getCount() == 0) return null;
		final NewCommentViewHolder viewHolder;
		View view = convertView;
		// a comment with this id stands for an empty comment list
		if(comments.get(position).comment_id != 979568676L){
			// The null-tag check matters because the untagged placeholder view can come back as
			// convertView; such a view is not reused and a fresh row is inflated.
			if(convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == NewCommentViewHolder.class) {
				viewHolder = (NewCommentViewHolder)convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.cbn_pinglun_new_item, null);
				viewHolder = new NewCommentViewHolder();
				viewHolder.avatar = (CircleImageView)view.findViewById(R.id.cbn_pinglun_item_img);
				viewHolder.content = (TextView)view.findViewById(R.id.cbn_pinglun_item_content);
				viewHolder.nickname = (TextView)view.findViewById(R.id.cbn_pinglun_item_name);
				viewHolder.time = (TextView)view.findViewById(R.id.cbn_pinglun_item_time);
				viewHolder.replyCount = (TextView)view.findViewById(R.id.cbn_pinglun_reply_count);
				view.setTag(viewHolder);
			}
		}else{
			// The placeholder is inflated anew on every call and returned at once, skipping all
			// binding.
			view = inflater.inflate(R.layout.cbn_comment_empty, null);
			return view;
		}
		
		final Comment c = comments.get(position);
		String passport = c.passport.img_url;
		if(!StringUtils2.isEmpty(passport)) {
			// Only the HTTP cache is bypassed here; Picasso's memory cache keeps its default
			// policy, so an already decoded avatar can be shown without a refetch.
			Picasso.with(context).load(passport).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).error(R.drawable.cbn_news_details_avatar_defaultpic).placeholder(R.drawable.cbn_news_details_avatar_defaultpic).config(Bitmap.Config.RGB_565).into(viewHolder.avatar);			
		} else {
			// Cancelling prevents a pending load for the row's previous comment from replacing the
			// default avatar.
			Picasso.with(context).cancelRequest(viewHolder.avatar);
			viewHolder.avatar.setImageDrawable(null);
			viewHolder.avatar.setBackgroundResource(R.drawable.cbn_news_details_avatar_defaultpic);
		}
		viewHolder.nickname.setText(c.passport.nickname);
		viewHolder.content.setText(CyanSdk.unmaskEmoji(c.content));
		// With reply_count 5 the label reads a grey "5" plus 条回复; at 0 it reads 回复.
		viewHolder.replyCount.setText(Html.fromHtml(c.reply_count > 0 ? "<font color='#acacac'>"+c.reply_count+"</font>条回复" : "回复"));
		if(!StringUtils2.isEmpty(""+c.create_time)){
			try {
				// create_time is taken as epoch milliseconds; on any exception the trace is
				// printed and the earlier time text stays.
				viewHolder.time.setText(DateUtil2.friendlyTime(""+dateFormat.format(new Date(c.create_time))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			viewHolder.time.setText("一分钟前");
		}
		return view;
	}
	public void setComments(List<Comment> comments) {		
		// The list is kept by reference, then observers are told to re-query the rows.
		this.comments = comments;
		this.notifyDataSetChanged();
	}
	/**
	 * NewCommentViewHolder
	 * 
	 */
	static class NewCommentViewHolder {
		public CircleImageView avatar;
		public TextView nickname;
		public TextView content;
		public TextView time;
		public TextView replyCount;
	}
}
