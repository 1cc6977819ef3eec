/*
 * Shows a paged list of news for either a topic (ntype "14" or "114", fetched by nid) or a channel
 * (fetched by cid), with pull-to-refresh and load-more. Every load runs in an AsyncTask that
 * stores the fetched list in the shared newsList field and tracks the page number in the shared
 * page field. onPostExecute passes the result to dealJsonData: the first load builds the adapter,
 * while refresh and load-more post a message to mHandler, which gives newsList to the adapter and
 * ends the list's busy state. For topics opened with spzt "zt", a share popup builds a map from
 * the intent's extras for the chosen platform.
 */
package com.telrazo.news.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.apshare.AlipayShareEntry;
import com.telrazo.news.base.SecondListAdapter;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.net.service.GetSPSecondListService;
import com.telrazo.news.util.my.CbnFunctionUtil;
import com.telrazo.news.view.CustomListView;
import com.telrazo.news.view.CustomListView.OnLoadMoreListener;
import com.telrazo.news.view.CustomListView.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SecondListActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Replaced on each tap of the share button; the popup displays itself from its constructor.
	 */
	private SharePopupWindows sharePopup;

	/**
	 * Message codes for mHandler; they must differ so handleMessage knows whether to end the
	 * load-more or the refresh state.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;

	private CustomListView mListView;

	/**
	 * Reassigned by the background task on every load; mHandler hands this field, not the message
	 * object, to the adapter.
	 */
	private List<CbnNews> newsList;
	private SecondListAdapter mAdapter;

	/**
	 * 1-based number of the last page fetched: reset to 1 on refresh, raised before a load-more
	 * and lowered again when that page comes back null or empty.
	 */
	private int page = 1;
	private String pagesize = "20";

	// 接收传过来的intent
	private Intent intent;
	// 接收新闻类型
	private String ntype;
	// 接收栏目id
	private String cid;

	// 接收新闻id
	private String nid;

	// 接收新闻封面
	private String cover;

	/**
	 * Only the value "zt" makes the share button visible.
	 */
	private String spOrZt;

	//接收当前所处位置
	private int current = 99;

	// 分享按钮
	ImageView shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbn_home_pagerone_detail_list);
		// Must run before refreshData, because the task reads ntype, nid and cid and dealJsonData
		// needs mListView.
		initView();
		refreshData(0);
	}

	private void initView() {

		// 获得传过来的intent
		intent = getIntent();
		// 获得新闻类型
		ntype = intent.getStringExtra("ntype");
		// 获得新闻封面
		cover = intent.getStringExtra("cover");

		// Read from the "spzt" extra.
		spOrZt = intent.getStringExtra("spzt");

		// 记录当前的位置
		current = intent.getIntExtra("currentView", 99);

		// 根据新闻类型进行操作
		if ("114".equals(ntype) || "14".equals(ntype)) {

			// 获得新闻id
			nid = intent.getStringExtra("nid");

			// 获得分享按钮
			shareButton = (ImageView) findViewById(R.id.news_content_share);

			// shareButton is only looked up in this branch, so it stays null for channel lists.
			if ("zt".equals(spOrZt)) {
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// A new popup is created on every tap.
						sharePopup = new SharePopupWindows(SecondListActivity.this, shareButton);

					}
				});
			} else {
				shareButton.setVisibility(View.GONE);
			}

		} else {

			// 获取新闻栏目id
			cid = intent.getStringExtra("channelID");

		}

		// 获得返回按钮
		ImageView backButton = (ImageView) findViewById(R.id.news_content_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SecondListActivity.this.finish();
			}
		});

		newsList = new LinkedList<CbnNews>();
		mListView = (CustomListView) findViewById(R.id.cbn_home_pagerone_detail_list);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 列表前两项不是新闻，只处理位置大于1的item
				if (position > 1) {

					// 这里进行跳转（当点击具体某一条的时候，显示具体的新闻）
					CbnFunctionUtil.doJump(SecondListActivity.this, newsList
							.get(position - 2).getNewsType(), position - 2,
							newsList, current);

				}

			}

		});

		mListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Resetting first makes the refresh fetch page 1 again, however many pages are
				// loaded.
				page = 1;
				refreshData(1);
			}
		});

		mListView.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {

				// page is not changed here; the task raises it before fetching.
				refreshData(2);
			}
		});

	}

	/**
	 * type is 0 for the first load, 1 for refresh and 2 for load-more. A new task is needed each
	 * time because an AsyncTask instance can execute only once; the "" argument is never read.
	 */
	private void refreshData(int type) {

		getStringFromServer gsfs = new getStringFromServer(type);
		gsfs.execute("");

	}

	private void dealJsonData(List<CbnNews> result, int type) {

		// onPostExecute already runs on the main thread, so cases 1 and 2 only queue the update to
		// run after the current callback.
		switch (type) {

		case 0:

			// The adapter also receives the intent, cover and spOrZt along with the first page.
			mAdapter = new SecondListAdapter(this, result, ntype, intent, cover, spOrZt);

			mListView.setAdapter(mAdapter);

			break;

		case 1:

			Message refreshMessage = mHandler.obtainMessage(
					REFRESH_DATA_FINISH, result);
			mHandler.sendMessage(refreshMessage);

			break;

		case 2:

			Message loadMessage = mHandler.obtainMessage(LOAD_DATA_FINISH,
					result);
			mHandler.sendMessage(loadMessage);

			break;
		default:
			break;
		}

	}

	/**
	 * type records which of the three loads this task does and picks the branch in dealJsonData.
	 */
	private class getStringFromServer extends
			AsyncTask<String, Integer, List<CbnNews>> {

		private int type;

		public getStringFromServer(int type) {

			this.type = type;
		}

		@Override
		protected List<CbnNews> doInBackground(String... params) {

			GetSPSecondListService spNewsListService = new GetSPSecondListService();

			// Uses the same test on ntype as initView, so it uses nid or cid, whichever initView
			// set.
			if ("14".equals(ntype) || "114".equals(ntype)) {
				// 专题
				if (type != 2) {

					// For the first load and for refresh, the fetched page replaces the whole
					// list.
					newsList = spNewsListService.getServiceZTNews(
							"topiclist", nid, pagesize,
							page, type);

				} else {

					// Raised before the call so the next page is requested: after pages 1 and 2,
					// page is 2 and this asks for 3.
					page = page + 1;

					List<CbnNews> tempNews = spNewsListService.getServiceZTNews(
							"topiclist", nid, pagesize,
							page, type);
					// 没有更多数据时恢复页码
					if (tempNews == null || tempNews.size() == 0) {
						// Lowering it again means the next load-more asks for the same page rather
						// than skipping one.
						page = page - 1;
					}
					// Appends into a copy, so the list the adapter holds is only replaced on the
					// main thread when the handler runs.
					if (tempNews != null) {
						List<CbnNews> merged = new LinkedList<CbnNews>(newsList);
						merged.addAll(tempNews);
						newsList = merged;
					}
				}
			} else {

				// The channel branch mirrors the topic branch, using "channellist" and cid.
				if (type != 2) {

					newsList = spNewsListService.getServiceSPNews(
							"channellist", cid, pagesize,
							page, type);

				} else {

					page = page + 1;

					List<CbnNews> tempNews = spNewsListService.getServiceSPNews(
							"channellist", cid, pagesize,
							page, type);
					// 没有更多数据时恢复页码
					if (tempNews == null || tempNews.size() == 0) {
						page = page - 1;
					}
					if (tempNews != null) {
						List<CbnNews> merged = new LinkedList<CbnNews>(newsList);
						merged.addAll(tempNews);
						newsList = merged;
					}
				}
			}

			// On load-more this is the merged copy, or the old list unchanged when the fetch
			// returned null.
			return newsList;

		}

		protected void onPostExecute(List<CbnNews> result) {

			super.onPostExecute(result);
			dealJsonData(result, type);

			if (result != null) {

				result.size();
			}
		}
	}

	/**
	 * Created with no Looper argument while the activity is built, so it runs on the main thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case LOAD_DATA_FINISH:

				if (mAdapter != null) {

					mAdapter.setNewsList(newsList);
				}

				// Called even when no items were added, so the list always leaves its loading
				// state.
				mListView.onLoadMoreComplete();
				break;

			case REFRESH_DATA_FINISH:

				if (mAdapter != null) {

					mAdapter.setNewsList(newsList);
				}

				// Ends the pull-to-refresh state after the new page is given to the adapter.
				mListView.onRefreshComplete();
				break;
			default:
				break;

			}

		}
	};

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 实现类，实现OnClickListener接口 share
	 */

	private class SharePopupWindows extends PopupWindow implements
			OnClickListener {

		private View view;

		/**
		 * The popup fills the screen. A background drawable together with focusable and
		 * outside-touchable lets a touch outside the popup, or the back key, dismiss it.
		 */
		public SharePopupWindows(Context mContext, View parent) {

			view = View.inflate(mContext, R.layout.cbn_share_popup, null);

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Shown at the bottom of the parent's window at once, before the button listeners
			// below are attached.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			view.findViewById(R.id.cbn_share_wx_1).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							// The platform is set first so that setUmengShare receives the chosen
							// medium along with the map.
							platform = SHARE_MEDIA.WEIXIN;
							Map<String, String> valueMap = new HashMap<String, String>();

							valueMap.put("wxNewsTitle", intent
									.getStringExtra("newsTitle"));
							// Only ntype "114" puts nid under the SourceNews key; "14" and every
							// other type put it under NewsID.
							if ("114".equals(intent
									.getStringExtra("ntype"))) {
								valueMap.put("wxSourceNews", intent
										.getStringExtra("nid"));
							} else {
								valueMap.put("wxNewsID", intent
										.getStringExtra("nid"));
							}

							valueMap.put("wxNewsThumb", intent
									.getStringExtra("cover"));
							valueMap.put("wxNewsNotes", intent
									.getStringExtra("newsNotes"));
							valueMap.put("newsType", intent
									.getStringExtra("ntype"));

							shareUtil.setUmengShare(platform, mController,
									valueMap);
							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_wx_2).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Same keys as the WeChat button above; only the platform differs.
							platform = SHARE_MEDIA.WEIXIN_CIRCLE;
							Map<String, String> valueMap = new HashMap<String, String>();

							valueMap.put("wxNewsTitle", intent
									.getStringExtra("newsTitle"));
							// 在此判断
							if ("114".equals(intent
									.getStringExtra("ntype"))) {
								valueMap.put("wxSourceNews", intent
										.getStringExtra("nid"));
							} else {
								valueMap.put("wxNewsID", intent
										.getStringExtra("nid"));
							}
							valueMap.put("wxNewsThumb", intent
									.getStringExtra("cover"));
							valueMap.put("wxNewsNotes", intent
									.getStringExtra("newsNotes"));
							valueMap.put("newsType", intent
									.getStringExtra("ntype"));
							shareUtil.setUmengShare(platform, mController,
									valueMap);
							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_qq).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Same fields as the WeChat buttons, but each key is prefixed with
							// "qq".
							platform = SHARE_MEDIA.QQ;
							Map<String, String> valueMap = new HashMap<String, String>();

							valueMap.put("qqNewsTitle", intent
									.getStringExtra("newsTitle"));
							if ("114".equals(intent
									.getStringExtra("ntype"))) {
								valueMap.put("qqSourceNews", intent
										.getStringExtra("nid"));
							} else {
								valueMap.put("qqNewsID", intent
										.getStringExtra("nid"));
							}
							valueMap.put("qqNewsThumb", intent
									.getStringExtra("cover"));
							valueMap.put("qqNewsNotes", intent
									.getStringExtra("newsNotes"));
							valueMap.put("newsType", intent
									.getStringExtra("ntype"));

							shareUtil.setUmengShare(platform, mController,
									valueMap);
							SharePopupWindows.this.dismiss();
						}
					});

			view.findViewById(R.id.cbn_share_sina).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Same fields again, with keys prefixed "sina".
							platform = SHARE_MEDIA.SINA;
							Map<String, String> valueMap = new HashMap<String, String>();

							valueMap.put("sinaNewsTitle", intent
									.getStringExtra("newsTitle"));
							if ("114".equals(intent
									.getStringExtra("ntype"))) {
								valueMap.put("sinaSourceNews",
										intent.getStringExtra("nid"));
							} else {
								valueMap.put("sinaNewsID", intent
										.getStringExtra("nid"));
							}
							valueMap.put("sinaNewsThumb", intent
									.getStringExtra("cover"));
							valueMap.put("sinaNewsNotes", intent
									.getStringExtra("newsNotes"));
							valueMap.put("newsType", intent
									.getStringExtra("ntype"));

							shareUtil.setUmengShare(platform, mController,
									valueMap);
							SharePopupWindows.this.dismiss();
						}
					});

			// 支付宝分享

			View but_alishare = view
					.findViewById(R.id.share_alipay_nodraw);
			// Alipay does not go through setUmengShare, and its type key is alipayNewsType rather
			// than newsType.
			but_alishare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Map<String, String> valueMap = new HashMap<String, String>();

					valueMap.put("alipayNewsTitle", intent
							.getStringExtra("newsTitle"));

					if ("114".equals(intent
							.getStringExtra("ntype"))) {
						valueMap.put("alipaySourceNews", intent
								.getStringExtra("nid"));
					} else {
						valueMap.put("alipayNewsID", intent
								.getStringExtra("nid"));
					}

					valueMap.put("alipayNewsThumb", intent
							.getStringExtra("cover"));
					valueMap.put("alipayNewsNotes", intent
							.getStringExtra("newsNotes"));
					valueMap.put("alipayNewsType", intent
							.getStringExtra("ntype"));

					AlipayShareEntry aliEntry = new AlipayShareEntry();
					aliEntry.alipayShareEntryTools(SecondListActivity.this,
							valueMap);
					SharePopupWindows.this.dismiss();

				}
			});

			// Closes the popup without sharing anything.
			view.findViewById(R.id.cbn_share_back).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							SharePopupWindows.this.dismiss();

						}
					});

		}

		/**
		 * Left empty; each button in the popup has its own listener.
		 */
		@Override
		public void onClick(View v) {

		}

	}
}
