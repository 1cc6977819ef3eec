/*
 * Adapter for a live text timeline of Live entries with two row types. Entries whose content
 * contains the ad_tags string show a Picasso-loaded image. All others show a text row with clock
 * time, title and content, icons for attached video, images, related items and votes, and an
 * optional date header. getItemViewType picks the type, and getView uses it to choose the layout
 * and holder on inflation and to cast the tag of a recycled view. importantFlags is read at the
 * same position as lives, so it must be at least as long.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.bean.Live;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

public class NewsTextLiveTimelineNewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Live> lives;
	private List<Boolean> importantFlags;
	private Context context;

	public NewsTextLiveTimelineNewAdapter(Context context, List<Live> lives,
			List<Boolean> importantFlags, ShareOnClickListener shareListener) {
		super();
		this.context = context;
		this.lives = lives;
		this.importantFlags = importantFlags;
		this.shareListener = shareListener;
	}

	/**
	 * View type ids, kept within the 0 to 1 range that getViewTypeCount allows.
	 */
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_AD = 1;

	@Override
	public int getCount() {
		return lives.size();
	}

	@Override
	public Object getItem(int position) {
		return lives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ShareOnClickListener shareListener;

	@Override
	public int getItemViewType(int position) {

		// A row is an ad when its content contains the ad_tags string; the same test decides the
		// layout and holder in getView.
		String content = lives.get(position).getLiveContent();
		if (StringUtils2.contains(content,
				context.getResources().getString(R.string.ad_tags))) {
			return TYPE_AD;
		} else {
			return TYPE_TEXT;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Live live = lives.get(position);
		int type = getItemViewType(position);

		ImageHolder2 holderImage = null;
		TextHolder holder = null;

		if (convertView == null) {
			if (type == TYPE_AD) {

				// 根据positon返回相应的Item布局
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						R.layout.cbn_timeline_listview_new_item_ad, null);
				// 根据id查找到对应的控件
				holderImage = new ImageHolder2();
				holderImage.image = (ImageView) convertView
						.findViewById(R.id.cbn_cbn_text_live_item_ad);
				convertView.setTag(holderImage);
			} else if (type == TYPE_TEXT) {
				// 根据positon返回相应的Item布局
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						R.layout.cbn_timeline_listview_new_item, null);
				holder = new TextHolder();
				holder.contentText = (TextView) convertView
						.findViewById(R.id.text_live_content);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.text_year_month_day);
				holder.dateDivider = convertView
						.findViewById(R.id.text_year_month_dir);
				holder.videoIcon = (ImageView) convertView
						.findViewById(R.id.cbn_live_text_video_image);
				holder.picIcon = (ImageView) convertView
						.findViewById(R.id.cbn_live_text_pic_image);
				holder.newsIcon = (ImageView) convertView
						.findViewById(R.id.cbn_live_text_news_image);
				holder.voteIcon = (ImageView) convertView
						.findViewById(R.id.cbn_live_text_vote_image);
				holder.shareIcon = (ImageView) convertView
						.findViewById(R.id.cbn_live_text_out_share_image);
				holder.tagText = (TextView) convertView
						.findViewById(R.id.text_live_bottom_tag);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.cbn_text_live_item);
				convertView.setTag(holder);

			}

		} else {

			// The tag is cast by type, which holds because ListView recycles a view only into a
			// row of the same type, as getViewTypeCount reports two.
			if (type == TYPE_AD) {

				holderImage = (ImageHolder2) convertView.getTag();

			} else if (type == TYPE_TEXT) {

				holder = (TextHolder) convertView.getTag();
			}

		}

		// 设置资源
		if (type == TYPE_AD) {
			// Ad rows load getLiveImages as the image URL, with a placeholder while loading and a
			// banner drawable on error; RGB_565 uses half the memory per pixel of ARGB_8888.
			Picasso.with(context)
					.load(lives.get(position).getLiveImages())
					.placeholder(R.drawable.cbn_default_tuji_news)
					.error(R.drawable.cbn_default_tonglan)
					.config(Bitmap.Config.RGB_565).into(holderImage.image);
		} else {
			// A fresh listener carries this row's position, so a recycled row never keeps the
			// position it showed before.
			holder.shareIcon.setOnClickListener(new NewsItemClickListener(this,
					position));
			// 视频
			if (StringUtils2.isEmpty(live.getVideoUrl())) {
				holder.videoIcon.setVisibility(View.GONE);
			} else {
				holder.videoIcon.setVisibility(View.VISIBLE);
				if (live.getIsImportant()) {
					holder.videoIcon
							.setImageResource(R.drawable.cbn_live_text_video_light);
				} else {
					holder.videoIcon
							.setImageResource(R.drawable.cbn_live_text_video);
				}
			}
			// image
			if (StringUtils2.isEmpty(live.getLiveImages())) {
				holder.picIcon.setVisibility(View.GONE);
			} else {
				holder.picIcon.setVisibility(View.VISIBLE);
				if (live.getIsImportant()) {
					holder.picIcon
							.setImageResource(R.drawable.cbn_live_text_pic_light);
				} else {
					holder.picIcon.setImageResource(R.drawable.cbn_live_text_pic);
				}
			}
			// news
			if (live.getRelateNews() + live.getRelateSlide()
					+ live.getRelateViedo() <= 0) {
				holder.newsIcon.setVisibility(View.GONE);
			} else {
				holder.newsIcon.setVisibility(View.VISIBLE);
				if (live.getIsImportant()) {
					holder.newsIcon
							.setImageResource(R.drawable.cbn_live_text_news_light);
				} else {
					holder.newsIcon
							.setImageResource(R.drawable.cbn_live_text_news);
				}
			}
			// vote
			if (live.getCountVotes() <= 0) {
				holder.voteIcon.setVisibility(View.GONE);
			} else {
				holder.voteIcon.setVisibility(View.VISIBLE);
				if (live.getIsImportant()) {
					holder.voteIcon
							.setImageResource(R.drawable.cbn_live_text_vote_light);
				} else {
					holder.voteIcon
							.setImageResource(R.drawable.cbn_live_text_vote);
				}
			}
			// The bottom tag appears only on the first row, and only when its weight is positive.
			if (position == 0 && live.getLiveWeight() > 0) {
				holder.tagText.setVisibility(View.VISIBLE);
			} else {
				holder.tagText.setVisibility(View.GONE);
			}
			if (!importantFlags.get(position)) {
				holder.dateText.setVisibility(View.GONE);
				holder.dateDivider.setVisibility(View.GONE);
			} else {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateDivider.setVisibility(View.VISIBLE);
				holder.dateText
						.setText(DateUtil2.toDotDate(live.getCreateDate()));
			}

			// A first row with positive weight shows its date header whatever its flag says.
			try {
				if (position == 0 && live.getLiveWeight() > 0) {
					holder.dateText.setVisibility(View.VISIBLE);
					holder.dateDivider.setVisibility(View.VISIBLE);
					holder.dateText.setText(DateUtil2.toDotDate(live
							.getCreateDate()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The second row also shows its date whenever the first row's weight is positive: with
			// flags false and false and a weight of 1 at position 0, both rows get a header.
			try {
				if (position == 1 && lives.get(0).getLiveWeight() > 0) {
					holder.dateText.setVisibility(View.VISIBLE);
					holder.dateDivider.setVisibility(View.VISIBLE);
					holder.dateText.setText(DateUtil2.toDotDate(live
							.getCreateDate()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only an important first row gets the repeat_bg background; other rows set null so a
			// recycled view loses it.
			if (position == 0 && live.getIsImportant()) {
				holder.container.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.repeat_bg));
			} else {
				holder.container.setBackgroundDrawable(null);
			}
			if (live.getIsImportant()) {
				holder.contentText.setTextColor(context.getResources()
						.getColor(R.color.red));
			} else {
				holder.contentText.setTextColor(context.getResources()
						.getColor(R.color.black));
			}

			// Content is built as HTML: the bold clock time, a space, then the content, prefixed
			// by the title in 【】 when one exists, so title A and content B give the time followed
			// by 【A】B. The two branches differ only in the text inside the b tag.
			try {
				if (position == 0 && !live.getIsImportant()) {
					holder.contentText
							.setText(Html
									.fromHtml("<b color:#d51708;font-weight:bold>"
											+ DateUtil2.extractClock(live
													.getCreateDate())
											+ " </b>"
											+ (StringUtils2.isEmpty(live
													.getLiveTitle()) ? live
													.getLiveContent() : "【"
													+ live.getLiveTitle()
													+ "】" + live
														.getLiveContent())));
				} else {
					holder.contentText
							.setText(Html
									.fromHtml("<b font-weight:bold>"
											+ DateUtil2.extractClock(live
													.getCreateDate())
											+ " </b>"
											+ (StringUtils2.isEmpty(live
													.getLiveTitle()) ? live
													.getLiveContent() : "【"
													+ live.getLiveTitle()
													+ "】" + live
														.getLiveContent())));
				}
			} catch (Exception e) {
				// On failure the text is cleared so a recycled row does not show the previous
				// entry.
				e.printStackTrace();
				holder.contentText.setText("");
			}

		}

		return convertView;
	}

	/**
	 * Class holder
	 */
	static class TextHolder {

		/**
		 * Child views of a text row, found once at inflation and reused while the row is recycled.
		 */
		public TextView dateText;
		public TextView contentText;
		public TextView tagText;

		public View dateDivider;
		public ImageView videoIcon;
		public ImageView picIcon;
		public ImageView newsIcon;
		public ImageView voteIcon;
		public ImageView shareIcon;
		public LinearLayout container;
	}

	static class ImageHolder2 {
		public ImageView image;
	}

	/**
	 * Callback that receives a row position and the clicked view.
	 */
	public interface ShareOnClickListener {
		void onShareClick(int position, View v);
	}
}
