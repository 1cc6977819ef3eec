/*
 * Renders Cyan SDK comments as rows showing avatar, nickname, content and a relative time, and
 * reuses rows through a CommentViewHolder stored in the view tag. Position 0 is styled as a lead
 * row without the reply count, point and live-text entry views. Position 1 additionally shows the
 * all-comments label and its divider. Avatars load through Picasso with both memory and network
 * caching turned off, and an empty URL resets the avatar to a default drawable. setComments swaps
 * the backing list and refreshes the view.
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

public class CommentListAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	/**
	 * Turns create_time into a text timestamp in this fixed pattern before it is handed to
	 * DateUtil2.friendlyTime; one instance serves every row.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	
	public CommentListAdapter2(Context context, List<Comment> comments){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.comments = comments;
	}
	
	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}
	
	@Override
	public Object getItem(int location) {
		return comments.get(location);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// With no comments, no row is built and null is returned.
		if (getCount()==0) {
			return null;
		}else {
		
			// A recycled view is reused only when its tag is a CommentViewHolder; otherwise a new
			// row is inflated and its child views are cached in a fresh holder.
			if (convertView == null || !convertView.getTag().getClass().equals(CommentViewHolder.class)) {
				convertView = inflater.inflate(R.layout.cbn_pinglun_new_item, null);	
				CommentViewHolder commentViewHolder = new CommentViewHolder();
				commentViewHolder.rootView = convertView.findViewById(R.id.cbn_pinglun_item_rl);
				commentViewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.cbn_pinglun_item_img);
				commentViewHolder.contentView = (TextView) convertView.findViewById(R.id.cbn_pinglun_item_content);
				commentViewHolder.nameView = (TextView) convertView.findViewById(R.id.cbn_pinglun_item_name);
				commentViewHolder.timeView = (TextView) convertView.findViewById(R.id.cbn_pinglun_item_time);
				commentViewHolder.replyCountView = (TextView) convertView.findViewById(R.id.cbn_pinglun_reply_count);
				commentViewHolder.allCommentsView = (TextView) convertView.findViewById(R.id.cbn_pinglun_item_all_comments);
				commentViewHolder.dirView = convertView.findViewById(R.id.cbn_pinglun_dir);
				commentViewHolder.pointView = convertView.findViewById(R.id.cbn_pinglun_point);
				commentViewHolder.liveTextEnterView = convertView.findViewById(R.id.cbn_live_text_enter);
				convertView.setTag(commentViewHolder);
				System.out.println("-------------------------");
			}
			
			CommentViewHolder commentViewHolder = (CommentViewHolder) convertView.getTag();
			
			// Both branches set the same white background; only the visibility of the reply count,
			// point and live-text entry views differs. Each branch sets that visibility explicitly
			// because a recycled row keeps the state of the row it last showed.
			if (position==0) {
				commentViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
				commentViewHolder.replyCountView.setVisibility(View.GONE);
				commentViewHolder.pointView.setVisibility(View.GONE);
				commentViewHolder.liveTextEnterView.setVisibility(View.GONE);
			}else {
				commentViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
				commentViewHolder.replyCountView.setVisibility(View.VISIBLE);
				commentViewHolder.pointView.setVisibility(View.VISIBLE);
				commentViewHolder.liveTextEnterView.setVisibility(View.VISIBLE);
			}
				
			// Only the second row shows the all-comments label and divider; every other row hides
			// them so a recycled view does not carry them over.
			if (position==1) {
				commentViewHolder.allCommentsView.setVisibility(View.VISIBLE);
				commentViewHolder.dirView.setVisibility(View.VISIBLE);
			}else {
				commentViewHolder.allCommentsView.setVisibility(View.GONE);
				commentViewHolder.dirView.setVisibility(View.GONE);
			}
			
				Comment comment = (Comment) comments.get(position);
				String imageUrl = comment.passport.img_url;
				if (!StringUtils2.isEmpty(imageUrl)) {
		            try {
		            	Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).error(R.drawable.cbn_news_details_avatar_defaultpic).placeholder(R.drawable.cbn_news_details_avatar_defaultpic).config(Bitmap.Config.RGB_565).into(commentViewHolder.avatarView);
					} catch (Exception e) {
						e.printStackTrace();
					} 
		            
		        } else {
		        	// Cancelling the pending Picasso request stops an earlier load for this
		        	// recycled view from later replacing the default picture.
		        	Picasso.with(context).cancelRequest(commentViewHolder.avatarView);
		        	commentViewHolder.avatarView.setImageDrawable(null);
		        	commentViewHolder.avatarView.setBackgroundResource(R.drawable.cbn_news_details_avatar_defaultpic);
		        }
		        commentViewHolder.nameView.setText(comment.passport.nickname);
		        
		        try {
		        	// 将回复命名特殊标记出来
		        	int startIndex = CyanSdk.unmaskEmoji(comment.content).indexOf("@");
		        	int endIndex = CyanSdk.unmaskEmoji(comment.content).indexOf(":");
					// When the unmasked content starts with "@" and has a ":" after it, the span
					// from "@" up to the colon is wrapped in a red font tag. The rest, from the
					// colon on, is escaped and appended; for example, "@Li:hi" shows a red "@Li"
					// followed by ":hi".
					if (startIndex == 0 && endIndex > startIndex) {
						try {
							String hilightText = CyanSdk.unmaskEmoji(comment.content).substring(startIndex, endIndex);
							if (!StringUtils2.isEmpty(hilightText)) {
								// Escaping before wrapping keeps characters such as "<" in the
								// name from being read as markup by Html.fromHtml.
								hilightText = "<font color='#df0d0d'>" + TextUtils.htmlEncode(hilightText) + "</font>";
								String totalText = hilightText + TextUtils.htmlEncode(CyanSdk.unmaskEmoji(comment.content).substring(CyanSdk.unmaskEmoji(comment.content).indexOf(":"), CyanSdk.unmaskEmoji(comment.content).length()));
								commentViewHolder.contentView.setText(Html.fromHtml(totalText));
							} 
						} catch (Exception e) {
							// If building the highlighted text throws, the plain unmasked content
							// is shown instead.
							commentViewHolder.contentView.setText(CyanSdk.unmaskEmoji(comment.content));
							e.printStackTrace();
						}
						
					} else {
						try {
							commentViewHolder.contentView.setText(CyanSdk.unmaskEmoji(comment.content));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		        
		        commentViewHolder.replyCountView.setText("回复");
		        if (!StringUtils2.isEmpty("" + comment.create_time)) {
		        	// create_time goes to new Date as milliseconds since the epoch, is formatted
		        	// with dateFormat, and the result is turned into a relative label.
		        	commentViewHolder.timeView.setText(DateUtil2.friendlyTime("" + dateFormat.format(new Date(comment.create_time))));
				}else {
					commentViewHolder.timeView.setText("一分钟前");
				}
			return convertView;
		}
		
		
	}
	
	public void setComments(List<Comment> comments){
		this.comments = comments;
		notifyDataSetChanged();
	}
	
	/**
	 * Caches a row's child views so that binding a recycled row needs no findViewById calls.
	 */
	static class CommentViewHolder{
		public View rootView;
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public TextView replyCountView;
        public TextView allCommentsView;
        public View dirView;
        public View pointView;
        public View liveTextEnterView;
    }

}
