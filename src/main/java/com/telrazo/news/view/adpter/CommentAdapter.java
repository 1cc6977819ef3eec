/*
 * Binds a list of Cyan SDK comments to rows of the cbn_pinglun_item layout. getView reuses a row
 * only when its tag holds a CommentViewHolder; otherwise it inflates a new row and caches its
 * child views in a new holder. It then fills the avatar, nickname, emoji-unmasked content, reply
 * count and a friendly timestamp from the comment at that position. setComments swaps the backing
 * list and triggers a redraw.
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
import com.squareup.picasso.MemoryPolicy;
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
 * CommentAdapter
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	/**
	 * One formatter shared by all getView calls, turning create_time into the local-time text
	 * passed to DateUtil2.friendlyTime.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public CommentAdapter(Context c, List<Comment> comments) {
		context = c;
		inflater = LayoutInflater.from(context);
		this.comments = comments;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any comments arrive.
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
		final CommentViewHolder viewHolder;
		View view = convertView;
		// Reuse the recycled row only if its tag is exactly a CommentViewHolder; a row from
		// another layout falls through and is inflated anew.
		if(convertView != null && convertView.getTag().getClass() == CommentViewHolder.class) {
			viewHolder = (CommentViewHolder)convertView.getTag();
		} else {
			view = inflater.inflate(R.layout.cbn_pinglun_item, null);
			viewHolder = new CommentViewHolder();
			viewHolder.avatar = (CircleImageView)view.findViewById(R.id.cbn_pinglun_item_img);
			viewHolder.content = (TextView)view.findViewById(R.id.cbn_pinglun_item_content);
			viewHolder.nickname = (TextView)view.findViewById(R.id.cbn_pinglun_item_name);
			viewHolder.time = (TextView)view.findViewById(R.id.cbn_pinglun_item_time);
			viewHolder.replyCount = (TextView)view.findViewById(R.id.cbn_pinglun_reply_count);
			view.setTag(viewHolder);
			System.out.println("-------------------------");
		}
		// c.passport is dereferenced for both avatar URL and nickname, so every comment needs one.
		final Comment c = comments.get(position);
		String passport = c.passport.img_url;
		if(!StringUtils2.isEmpty(passport)) {
			// Both Picasso caches are bypassed, memory reads and writes plus the HTTP cache, so
			// each bind refetches the avatar; the default avatar shows while loading and on error,
			// and RGB_565 decodes at two bytes per pixel.
			Picasso.with(context).load(passport).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).error(R.drawable.cbn_news_details_avatar_defaultpic).placeholder(R.drawable.cbn_news_details_avatar_defaultpic).config(Bitmap.Config.RGB_565).into(viewHolder.avatar);			
		} else {
			// Cancelling any pending load stops a request started for this row's previous comment
			// from later replacing the default avatar.
			Picasso.with(context).cancelRequest(viewHolder.avatar);
			viewHolder.avatar.setImageDrawable(null);
			viewHolder.avatar.setBackgroundResource(R.drawable.cbn_news_details_avatar_defaultpic);
		}
		viewHolder.nickname.setText(c.passport.nickname);
		viewHolder.content.setText(CyanSdk.unmaskEmoji(c.content));
		// A count of 3 renders a red "3" followed by 条回复; a count of 0 or less shows just 回复.
		viewHolder.replyCount.setText(Html.fromHtml(c.reply_count > 0 ? "<font color='#df0d0d'>"+c.reply_count+"</font>条回复" : "回复"));
		if(!StringUtils2.isEmpty(""+c.create_time)){
			try {
				// create_time is read as epoch milliseconds, formatted, then reworded by
				// DateUtil2.friendlyTime; if that throws, the trace is printed and the row keeps
				// its earlier time text.
				viewHolder.time.setText(DateUtil2.friendlyTime(""+dateFormat.format(new Date(c.create_time))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			viewHolder.time.setText("一分钟前");
		}
		return view;
	}
	/**
	 * Keeps the given list by reference and notifies observers, so the view calls getCount and
	 * getView again.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}
	/**
	 * CommentViewHolder
	 */
	static class CommentViewHolder {
		public CircleImageView avatar;
		public TextView nickname;
		public TextView content;
		public TextView time;
		public TextView replyCount;
	}
}
