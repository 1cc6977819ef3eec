/*
 * Adapter for a timeline of NewsScenes. Each row shows the scene's clock time, its content
 * rendered as rich text, and a date header on rows whose entry in the parallel importantFlags list
 * is true, so that list must cover every scene position. getItemViewType classes rows as ad or
 * text by the ad_tags string, yet getView builds every row from one layout and holder.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsScenes;
import com.telrazo.news.richtext.RichTextBuilder;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class NewsLinkedLiveTimelineNewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<NewsScenes> scenes;
	private List<Boolean> importantFlags;
	Context context;
	/**
	 * CSS that gives p elements zero padding, a 4px margin and 120% line height.
	 */
	private String styleSheet = "<style type=\"text/css\"> p{\n"
			+ "            padding: 0px;\n" + "            margin: 4px;\n"
			+ "        line-height:120%} </style>";

	public NewsLinkedLiveTimelineNewAdapter(Context context,
			List<NewsScenes> scenes, List<Boolean> importantFlags,
			ShareOnClickListener shareListener) {
		super();
		this.context = context;
		this.scenes = scenes;
		this.importantFlags = importantFlags;
		this.shareListener = shareListener;
	}

	/**
	 * View type ids; ListView needs them in the range 0 to getViewTypeCount() minus 1.
	 */
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_AD = 1;

	@Override
	public int getCount() {
		return scenes.size();
	}

	/**
	 * Reads an asset file line by line and joins the lines with no separator, since readLine drops
	 * line ends: lines "a" and "b" give "ab".
	 */
	private String readAssetText(String file) {
		String jsCode="";
		String line = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader reader = new InputStreamReader(context
					.getResources().getAssets().open(file));
			bufReader = new BufferedReader(reader);
			while ((line = bufReader.readLine()) != null) {
				jsCode += line;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partly read text is dropped and an empty string is returned; the
			// reader is closed in finally either way.
			jsCode = "";
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return jsCode;
	}

	@Override
	public Object getItem(int position) {
		return scenes.get(position);
	}

	

	@Override
	public long getItemId(int position) {
		return position;
	}


	ShareOnClickListener shareListener;
	
	@Override
	public int getItemViewType(int position) {

		String content = scenes.get(position).getSceneContent();
		if (StringUtils2
				.contains(content, context.getResources().getString(R.string.ad_tags))) {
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
		NewsScenes news = scenes.get(position);
		// The returned type is not used here; ad and text rows get the same layout.
		getItemViewType(position);

		ViewHolder vh = null;

		// A new row is inflated and its child views cached in a ViewHolder tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {

			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.cbn_timeline_linked_listview_new_item, null);
			vh = new ViewHolder();
			vh.contentText = (TextView) convertView
					.findViewById(R.id.text_live_content);
			vh.dateText = (TextView) convertView
					.findViewById(R.id.text_year_month_day);
			vh.timeText = (TextView) convertView
					.findViewById(R.id.text_live_time);
			vh.dateDivider = convertView.findViewById(R.id.text_year_month_dir);
			vh.tagText = (TextView) convertView
					.findViewById(R.id.text_live_bottom_tag);
			convertView.setTag(vh);

		} else {

			vh = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility because rows are recycled; without the GONE branch a header
		// from an earlier row would stay on this one.
		if (!importantFlags.get(position)) {
			vh.dateText.setVisibility(View.GONE);
			vh.dateDivider.setVisibility(View.GONE);
		} else {
			vh.dateText.setVisibility(View.VISIBLE);
			vh.dateDivider.setVisibility(View.VISIBLE);
			vh.dateText.setText(DateUtil2.toDotDate(news.getCreateDate()));
		}
		vh.timeText.setText(DateUtil2.extractClock(news.getCreateDate()));
		try {
			// Line breaks are stripped before rendering, and the callbacks receive this adapter;
			// on any exception the text is cleared so a recycled row does not keep old content.
			RichTextBuilder
					.from(news.getSceneContent().replaceAll("\n", "")
							.replaceAll("\r", ""))
					// 是否需要渐变效果
					.setFade(false)
					// 定义图片holder,可以返回一个drawable供RichText内部使用
					.imageHolder(new ImageHolderCallback(this))
					// 图片的点击事件回调
					.imageClick(new ImageClickListener(this))
					// 链接被点击的事件回调
					.urlClick(new UrlClickListener(this))
					.placeHolder(R.drawable.cbn_default_zhenwen_tuji)
					.error(R.drawable.cbn_default_zhenwen_tuji)
				 .into(vh.contentText);

		} catch (Exception e) {
			e.printStackTrace();
			vh.contentText.setText("");
		}

		return convertView;
	}

	/**
	 * When registered on a WebView, lets page script write messages to the log at error level
	 * under the webview_h tag.
	 */
	private class WebLogInterface {
		@JavascriptInterface
		public void logMessage(String text) {
			Log.e("webview_h", "" + text);

		}
	}

	/**
	 * Bridge for page script that opens CBNNewsDetailsShowWebImageActivity with the image_urls
	 * string and the start index as extras; a failure to start it is printed rather than thrown.
	 */
	static class JavascriptInterf {

		private Context context;

		public JavascriptInterf(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImageViewer(String files, int item) {
			try {

				Intent intent = new Intent();
				intent.putExtra("image_urls", files);
				intent.putExtra("position", item);
				intent.setClass(context,
						CBNNewsDetailsShowWebImageActivity.class);
				context.startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Callback that receives a row position and the clicked view.
	 */
	public interface ShareOnClickListener {
		void onShareClick(int position, View v);
	}

	/**
	 * Class holder
	 */
	static class ViewHolder {

		public TextView dateText;
		public TextView contentText;
		public TextView timeText;
		public View dateDivider;
		public TextView tagText;
	}

	static class ImageHolder2 {
		public ImageView image;
	}

}
