/*
 * Shows one article, fetched by id and type in an AsyncTask, and keeps it in newsDetail. The
 * favourite, comment and share buttons all read newsDetail and do nothing until the fetch
 * succeeds. The body goes into a WebView whose default font size comes from the userconfig
 * preference. A failed fetch shows a toast and leaves the fields empty.
 */
package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.bean.CbnNewsDetail;
import com.telrazo.news.database.DBShouCangNewsListManage;
import com.telrazo.news.net.service.GetCbnNewsDetailService;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * A text article (extras nid and ntype): title, source and time, and the body, loaded through
 * GetCbnNewsDetailService. The article can be kept in the favourites, opens its comments and is
 * shared through UmengShareUtil.
 */
public class NewsContentActivity extends BaseActivity {

	private TextView tvTitle;
	private TextView tvInfo;
	private WebView wvBody;
	/**
	 * Null until onPostExecute receives a result, and stays null after a failed load.
	 */
	private CbnNewsDetail newsDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbn_news_content_activity);
		Button back = (Button) findViewById(R.id.leftButton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button favorite = (Button) findViewById(R.id.favButton);
		favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newsDetail == null) {
					return;
				}
				// addShouCang returns 2 when the article is already saved; any other value is
				// reported as a new save.
				long saveInfo = DBShouCangNewsListManage.getInstance().addShouCang(newsDetail, NewsContentActivity.this);
				Toast.makeText(NewsContentActivity.this, saveInfo != 2 ? "收藏成功" : "已经收藏", Toast.LENGTH_SHORT).show();
			}
		});
		Button comment = (Button) findViewById(R.id.commentButton);
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newsDetail == null) {
					return;
				}
				Intent intent = new Intent(NewsContentActivity.this, PingLunActivity.class);
				// The comment screen gets the whole detail and takes the news id and title from it
				// for its topic.
				intent.putExtra("newsDetail", newsDetail);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		Button share = (Button) findViewById(R.id.shareButton);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newsDetail == null) {
					return;
				}
				new AlertDialog.Builder(NewsContentActivity.this)
						.setItems(new String[] { "微信好友", "微信朋友圈", "QQ", "新浪微博" }, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The dialog's index which matches both this array and the item
								// labels: 0 WeChat friend, 1 WeChat moments, 2 QQ, 3 Sina Weibo.
								SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA };
								// Keys carry a prefix for each platform, and both WeChat entries
								// share "wx". Choosing QQ gives qqNewsTitle, qqNewsNotes and so
								// on, while newsType and outerURL keep no prefix.
								String prefix = which == 2 ? "qq" : which == 3 ? "sina" : "wx";
								Map<String, String> map = new HashMap<String, String>();
								map.put(prefix + "NewsTitle", newsDetail.getNewsTitle());
								map.put(prefix + "NewsNotes", newsDetail.getNewsNotes());
								map.put(prefix + "NewsID", newsDetail.getNewsID());
								map.put(prefix + "SourceNews", newsDetail.getSourceNews());
								map.put("newsType", newsDetail.getNewsType());
								map.put("outerURL", newsDetail.getOuterURL());
								shareUtil.setUmengShare(platforms[which], mController, map);
							}
						}).show();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		wvBody = (WebView) findViewById(R.id.wvBody);
		// the body follows the settings' font size, mapped as the newer article maps it
		String fontsize = new SharedPreferencesHelper(this, "userconfig").getString("fontsize");
		// For example, a missing preference, or any text other than the two labels, gives the
		// default size 18.
		wvBody.getSettings().setDefaultFontSize("大字体".equals(fontsize) ? 21 : "小字体".equals(fontsize) ? 15 : 18);

		final String nid = getIntent().getStringExtra("nid");
		final String ntype = getIntent().getStringExtra("ntype");
		new AsyncTask<Void, Void, CbnNewsDetail>() {
			@Override
			protected void onPreExecute() {
				loadingShow();
			}

			@Override
			protected CbnNewsDetail doInBackground(Void... params) {
				return new GetCbnNewsDetailService().getServiceNewsDetail(nid, ntype);
			}

			@Override
			protected void onPostExecute(CbnNewsDetail detail) {
				loadingHide();
				// loadingHide has already run, but a result that arrives after the user left is
				// dropped, so no view of a finishing screen is touched.
				if (isFinishing()) {
					return;
				}
				if (detail == null) {
					Toast.makeText(NewsContentActivity.this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				newsDetail = detail;
				tvTitle.setText(Util.formatTitle(detail.getNewsTitle()));
				String source = detail.getSourceName() == null ? "" : detail.getSourceName();
				// Replaces the 'T' between the date and time in the service's timestamp with a
				// space.
				String date = detail.getLastDate() == null ? "" : detail.getLastDate().replace('T', ' ');
				// Trimming removes the two spaces when either part is empty, so a missing source
				// shows the date alone.
				tvInfo.setText((source + "  " + date).trim());
				// With a null base URL the body loads as inline HTML; a null body shows an empty
				// page.
				wvBody.loadDataWithBaseURL(null, detail.getNewsBody() == null ? "" : detail.getNewsBody(),
						"text/html", "UTF-8", null);
			}
		}.execute();
	}
}
