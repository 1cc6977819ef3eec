/*
 * Binds Cyan SDK comments to cbn_pinglun_item rows, styling the first two positions differently
 * from the rest. Position 0 gets a white background with its reply label hidden, position 1 also
 * shows the all-comments label, and later positions use bg_color with the reply label visible.
 * Content that starts with "@" and contains a ':' has its leading mention drawn in red through
 * HTML; other content is shown as unmasked text. Rows are recycled through a CommentListViewHolder
 * tag, and setComments swaps the list and redraws.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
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
 * CommentListAdapter
 */
public class CommentListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	/**
	 * Shared by every getView call to format create_time before DateUtil2.friendlyTime rewords it.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public CommentListAdapter(Context c, List<Comment> comments) {
		context = c;
		inflater = LayoutInflater.from(context);
		this.comments = comments;
	}
	@Override
	public int getCount() {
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
		final CommentListViewHolder viewHolder;
		View view = convertView;
		// Only a row whose tag is exactly a CommentListViewHolder is reused; anything else is
		// inflated afresh.
		if(convertView != null && convertView.getTag().getClass() == CommentListViewHolder.class) {
			viewHolder = (CommentListViewHolder)convertView.getTag();
		} else {
			view = inflater.inflate(R.layout.cbn_pinglun_item, null);
			viewHolder = new CommentListViewHolder();
			viewHolder.row = view.findViewById(R.id.cbn_pinglun_item_rl);
			viewHolder.avatar = (CircleImageView)view.findViewById(R.id.cbn_pinglun_item_img);
			viewHolder.content = (TextView)view.findViewById(R.id.cbn_pinglun_item_content);
			viewHolder.nickname = (TextView)view.findViewById(R.id.cbn_pinglun_item_name);
			viewHolder.time = (TextView)view.findViewById(R.id.cbn_pinglun_item_time);
			viewHolder.replyCount = (TextView)view.findViewById(R.id.cbn_pinglun_reply_count);
			viewHolder.allComments = (TextView)view.findViewById(R.id.cbn_pinglun_item_all_comments);
			view.setTag(viewHolder);
			System.out.println("-------------------------");
		}

		// A recycled row may come from any position, so each branch sets background and visibility
		// explicitly; without the else parts, position-0 styling would carry over into later rows.
		if(position == 0){
			viewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.replyCount.setVisibility(View.GONE);
		} else{
			viewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
			viewHolder.replyCount.setVisibility(View.VISIBLE);
		}
		
		// Only the row at index 1 shows the all-comments label.
		if(position == 1){
			viewHolder.allComments.setVisibility(View.VISIBLE);
		} else {
			viewHolder.allComments.setVisibility(View.GONE);
		}
		
		final Comment c = comments.get(position);
		String passport = c.passport.img_url;
		if(!StringUtils2.isEmpty(passport)) {
			// An exception while building the avatar request is printed and the avatar is left as
			// it was.
			try {
				Picasso.with(context).load(passport).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).error(R.drawable.cbn_news_details_avatar_defaultpic).placeholder(R.drawable.cbn_news_details_avatar_defaultpic).config(Bitmap.Config.RGB_565).into(viewHolder.avatar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Cancelling stops a late load for this row's previous comment from overwriting the
			// default avatar.
			Picasso.with(context).cancelRequest(viewHolder.avatar);
			viewHolder.avatar.setImageDrawable(null);
			viewHolder.avatar.setBackgroundResource(R.drawable.cbn_news_details_avatar_defaultpic);
		}
		viewHolder.nickname.setText(c.passport.nickname);
		try {
			// index must be 0, meaning the text begins with '@', and end is the first ':' anywhere
			// in the text.
			int index = CyanSdk.unmaskEmoji(c.content).indexOf("@");
			int end = CyanSdk.unmaskEmoji(c.content).indexOf(":");
			// highlight a leading "@name" up to the first ':'
			if(index==0&&end>index){
				try {
					// For "@Ann: hi", index 0 and end 4 give mention "@Ann"; the red part is
					// "@Ann" and the plain tail starts at the colon, ": hi".
					String mention = CyanSdk.unmaskEmoji(c.content).substring(index,end);
					if(!StringUtils2.isEmpty(mention)){
						// Both pieces are HTML-escaped before wrapping, so markup typed in a
						// comment is shown as text rather than parsed by Html.fromHtml.
						String highLightText ="<font color='#df0d0d'>"+TextUtils.htmlEncode(mention)+"</font>"+ TextUtils.htmlEncode(CyanSdk.unmaskEmoji(c.content).substring(CyanSdk.unmaskEmoji(c.content).indexOf(":"),CyanSdk.unmaskEmoji(c.content).length()));
						viewHolder.content.setText(Html.fromHtml(highLightText));
					}
				} catch (Exception e) {
					// If splitting fails, the whole unmasked text is shown without highlighting.
					viewHolder.content.setText(CyanSdk.unmaskEmoji(c.content));
					e.printStackTrace();
				}
			}else{
				// Text that does not begin with '@', or has no ':' after it, is shown unchanged;
				// "hi @Ann: x" stays plain.
				try {
					viewHolder.content.setText(CyanSdk.unmaskEmoji(c.content));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This adapter always shows the fixed 回复 label; reply_count is not displayed.
		viewHolder.replyCount.setText("回复");
		if(!StringUtils2.isEmpty(""+c.create_time)){
				// This formatting is not wrapped in a try, so an exception from it leaves getView.
				viewHolder.time.setText(DateUtil2.friendlyTime(""+dateFormat.format(new Date(c.create_time))));
		}else{
			viewHolder.time.setText("一分钟前");
		}
		return view;
	}
	/**
	 * Keeps the new list by reference and notifies observers so rows are rebuilt.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}
	static class CommentListViewHolder {
		public View row;
		public CircleImageView avatar;
		public TextView nickname;
		public TextView content;
		public TextView time;
		public TextView replyCount;
		public TextView allComments;
	}
}
