/*
 * Shows one channel's news as a pull-to-refresh list. It first fills the list from the cached JSON
 * for the current page, then asks NewsListByChannelModleImpl for 25 items per page. The model
 * answers through onSuccess or onError with the REFRESH or LOAD_MORE code. Each successful refresh
 * resets the ad state and requests one feed ad per id from AdManager; each answer calls
 * onAdLoaded, and after the last one the ad rows are spliced in at their configured positions. Ad
 * rows with a video URL play inline through the Video* listeners; other rows open the detail
 * screen. createView must run before initViews, which uses listView, newsModel and pageNo.
 */
package com.telrazo.news.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alimama.config.MMUAdInfo;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.DplusScene;
import com.victor.loading.rotate.RotateLoading;
import com.telrazo.greendao.ChannelItem;
import com.telrazo.news.R;
import com.telrazo.news.base.BasePage;
import com.telrazo.news.bean.News;
import com.telrazo.news.constants.AdManager;
import com.telrazo.news.modle.GetNewsListByChannelModle;
import com.telrazo.news.modle.modleimpl.NewsListByChannelModleImpl;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.ErrorReporter;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NewsAnalytics.PurType;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.NewsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListPage extends BasePage implements AdapterView.OnItemClickListener,
		PullToRefreshBase.a<ListView>, GetNewsListByChannelModle.OnNewsListByChannelListener {

	/**
	 * Load type codes are passed to the model and come back unchanged in onSuccess and onError to
	 * pick append or replace.
	 */
	private static final int LOAD_MORE = 0;
	private static final int REFRESH = 1;

	PullToRefreshListView listView;
	List<News> newsList;
	private int channelId = 1000;
	/**
	 * The page index starts at 1: a refresh resets it to 1, load more increments it, and onError
	 * on load more steps it back.
	 */
	private int pageNo;
	private NewsListByChannelModleImpl newsModel;
	private ChannelItem channel; // 栏目数据源
	NewsListAdapter adapter;
	/**
	 * VideoTouchListener sets this to the detector of the row touched last.
	 */
	GestureDetector gestureDetector;
	/**
	 * loadFeedAd and loadFeedAdAlt both overwrite this on every call.
	 */
	private MmuProperties adProperties;
	private MMUSDK mmuSdk = MMUSDKFactory.getMMUSDK();

	public NewsListPage(Context context, ChannelItem item) {
		super(context);
		this.channel = item;
		// The title is the page name sent in the analytics calls of initData and initListeners.
		title = channel.getName();
	}

	// 内容视图布局
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_item_news,
				null);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.lv_item_news);
		listView.b(true);
		listView.c(false);
		listView.f().setOnItemClickListener(this);
		listView.a(this);

		newsModel = new NewsListByChannelModleImpl();

		// 设置上次更新的时间
		setRefreshLabel();
		// pageNo must be 1 before initViews builds the cache key and the first request from it.
		pageNo = 1;
		return view;
	}

	@Override
	public void initViews() {
		// This list object is handed to the adapter and then changed in place, each change
		// followed by notifyDataSetChanged.
		newsList = new ArrayList<News>();
		// 获取当前栏目的ID
		channelId = (int) channel.getId();

		// 1.看本地是否有缓存
		fetchNewsList();
		adapter = new NewsListAdapter(context, newsList);
		listView.f().setAdapter(adapter);

		// 2.请求刷新或者加载更多的数据
		newsModel.loadNewsListByChannel(channelId, 25, pageNo, REFRESH, this);
		// 3.广告
		adChannelIds = AdManager.getAdIdsByChannel(channelId);
	}

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	public void initData() {
		super.initData();
		// dplus页面统计代码
		try {
			DplusScene.onPageStart(title);
			DplusScene.setPageType("app");
			DplusScene.setPageCategory("," + title + ",");
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}

		// 统计代码
		try {
			HashMap<String, String> ac = new HashMap<String, String>();
			// Exactly one of the three branches fills acategory2: for an ordinary id such as 12,
			// the numeric text "12" is sent.
			if (channel.getId() != -2 && channel.getId() != -1) {
				ac.put("acategory2", channel.getId() + "");
			}
			if (channel.getId() == -2) {
				// 排行榜赋值为hot
				ac.put("acategory2", "hot");
			}
			if (channel.getId() == -1) {
				// 最新赋值为new
				ac.put("acategory2", "new");
			}
			ac.put("ac2name", title);
			CBNAnalysis.onEvent(PurType.PUR_TYPE_CATEGORY.getAction(),
					PurType.PUR_TYPE_CATEGORY.getCategory(), ac);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// dplus结束页面统计代码
		try {
			Map<String, Object> dPlusParams = new HashMap<String, Object>();
			dPlusParams.put("AppID", "100");
			String eventName = title;
			// The page end event uses the same title as onPageStart in initData.
			DplusScene.onPageEnd(eventName, dPlusParams);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
		// 暂停视频

		try {
			// pauseVideos walks the whole list view tree, so every inline ad video is paused and
			// reset.
			pauseVideos(listView.f());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both onSuccess and onError call this first, so the loading state ends whatever the outcome.
	 */
	private void finishLoading() {
		hideLoadingView();
		listView.d();
		listView.e();
	}

	// 格式化时间并设置到控件
	private void setRefreshLabel() {
		String label = DateUtil.getCurrentDateTime();
		listView.a(label);
	}

	public ChannelItem getChannel() {
		return channel;
	}

	public void setChannel(ChannelItem channel) {
		this.channel = channel;
	}

	// 下拉刷新文章列表
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts at page 1 with REFRESH, and onSuccess then replaces the
		// whole list.
		pageNo = 1;
		listView.c(false);
		newsModel.loadNewsListByChannel(channelId, 25, pageNo, REFRESH, this);
	}

	// 上拉加载更多文章
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// The page is incremented before the request; onError on LOAD_MORE undoes it.
		pageNo++;
		newsModel.loadNewsListByChannel(channelId, 25, pageNo, LOAD_MORE, this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第一步先判断是否为广告，为广告则打开广告
		if (AdManager.AD_NEWS_TYPE == newsList.get(position).getNewsType()) {
			try {
				// The row view is a LinearLayout whose child 1 holds a FrameLayout with five
				// children: 0 the VideoView, 1 the cover image, 2 the placeholder text, 3 the
				// RotateLoading, 4 an ImageView. Playing shows the video, hides the cover and
				// child 4, shows the placeholder and spinner, and attaches three listeners.
				// VideoPreparedListener2 later hides the spinner and mutes, VideoTouchListener
				// routes taps to AdTapListener, and VideoCompletionListener2 restores the idle
				// look.
				if (StringUtils2.isEqual(
						context.getResources().getString(R.string.ad_tags),
						newsList.get(position).getTags())) {

					// 设置视频广告可见并开始播放
					if (!StringUtils2.isEmpty(newsList.get(position)
							.getVideoUrl())) {
						((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(0))
								.setVisibility(View.VISIBLE);
						((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(0))
								.setOnPreparedListener(new VideoPreparedListener2(
										this, view));// 加载完毕后隐藏加载圈并静音
						((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(0))
								.setOnTouchListener(new VideoTouchListener(this,
										position, view));//触摸Touch监听
						((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(0))
								.setVideoURI(Uri.parse(newsList.get(
										position).getVideoUrl()));
						((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(0))
								.start();
						((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(1)
								.setVisibility(View.GONE);
						((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(2)
								.setVisibility(View.VISIBLE);
						((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(3)
								.setVisibility(View.VISIBLE);
						((RotateLoading) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(3))
								.b();
						((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(4)
								.setVisibility(View.GONE);
						((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view)
								.getChildAt(1)).getChildAt(1)).getChildAt(0))
								.setOnCompletionListener(new VideoCompletionListener2(
										this, view));

						// The row is redrawn after its visibility changes.
						view.postInvalidate();
					} else {
						// An ad without a video URL forwards the click to the SDK through the
						// MMUAdInfo stored under the row's ad id; a missing entry throws and is
						// caught here.
						try {
							adInfoMap.get(
									newsList.get(position).getNewsAuthor())
									.onClickAd();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Ad rows return here, so they never open the detail screen.
					return;
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}

		// 打开资讯详情的代码
		News item = newsList.get(position);
		// The channel id is passed along with the row to the detail screen.
		NewsNavigator.openNewsDetailWithIndex(context, item,
				channelId);

		// 打开新闻页面后停止列表页广告的播放
		pauseVideos(parent);
	}

	/**
	 *停止列表页广告的播放
	 *
	 */
	private void pauseVideos(View v) {

		// The walk is depth-first and recursive; a failure in one branch is caught inside that
		// call, so the other branches are still visited.
		try {
			if (v instanceof ViewGroup) {
				try {
					for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
						pauseVideos(((ViewGroup) v).getChildAt(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Each VideoView found is reset through its parent FrameLayout to the same idle look
			// that VideoCompletionListener2 sets.
			if (v instanceof VideoView) {
				try {
					FrameLayout f = (FrameLayout) v.getParent();
					if (((VideoView) f.getChildAt(0)).isPlaying()) {
						((VideoView) f.getChildAt(0)).pause();
					}
					((VideoView) f.getChildAt(0)).setVisibility(View.GONE);// 视频
					((ImageView) f.getChildAt(1)).setVisibility(View.VISIBLE);// 默认图
					((TextView) f.getChildAt(2)).setVisibility(View.GONE);// 广告占位
					((RotateLoading) f.getChildAt(3)).setVisibility(View.GONE);// 加载小圈
					((ImageView) f.getChildAt(4)).setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地缓存的数据
	 */
	private void fetchNewsList() {
		try {
			String localJson = null;
			// Channel -2 and -1 read the rank and newest handler caches; other ids read the
			// by-channel cache. Each key is the handler address followed by channelId, "25",
			// pageNo and "1", so channel 12 on page 1 ends in "122511".
			if (channelId != -2 && channelId != -1) {
				localJson = CacheManager.getInstance().getCachedData(
						"https://appcdn.news.example/handler/app/GetNewsListByChannelId.ashx" + channelId + "25"
								+ pageNo + "1");
			}
			if (channelId == -2) {
				localJson = CacheManager.getInstance().getCachedData(
						"https://appcdn.news.example/handler/app/GetNewsListByRank.ashx" + channelId + "25" + pageNo
								+ "1");
			}
			if (channelId == -1) {
				localJson = CacheManager.getInstance().getCachedData(
						"https://appcdn.news.example/handler/app/GetNewsListByNewest.ashx" + channelId + "25" + pageNo
								+ "1");
			}

			// A missing or empty cache leaves the list empty until the network answer arrives.
			if (!StringUtils2.isEmpty(localJson)) {
				List<News> newslist = newsModel.parseNewsList(localJson);
				for (int i = 0; i < newslist.size(); i++) {
					newsList.add(newslist.get(i));
				}
			}
		} catch (Exception e) {
			// Failures are swallowed so that initViews still builds the adapter and sends the
			// request.
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(List<News> newsList, int loadType) {
		finishLoading();
		if (loadType == REFRESH) { // 刷新文章列表
			this.newsList.clear();// 清除原有数据
			// The do/while(false) lets an empty result break out, skipping the ad requests and the
			// adapter refresh while still reaching setRefreshLabel.
			do {
				// The ad state is reset on every refresh, even an empty one, so ads from an
				// earlier refresh are not spliced in again.
				adRequestCount = 0;// 广告计数
				adSkipCount = 0;// 跳过的广告计数
				adInfoMap = new HashMap<String, MMUAdInfo>();
				adNewsMap = new HashMap<String, News>();

				if (newsList == null || newsList.size() == 0)
					break;

				for (int i = 0; i < newsList.size(); i++) {
					this.newsList.add(newsList.get(i));
				}
				// TODO 这里应该关注广告返回的顺序
				for (int i = 0; i < adChannelIds.size(); i++) {
					// context is cast to Activity, so this page must live in an Activity. Each
					// request answers through VideoAdFeedListener, which calls onAdLoaded.
					loadFeedAd((Activity) context, adChannelIds.get(i));
				}
				// 广告独立完成

				refreshAdapter();
			} while (false);
		} else if (loadType == LOAD_MORE) { // 加载更多的文章列表
			// An empty page adds nothing, and pageNo keeps its incremented value.
			if (newsList != null && newsList.size() != 0) {
				for (int i = 0; i < newsList.size(); i++) {
					this.newsList.add(newsList.get(i));
				}

				refreshAdapter();
			}
		}
		setRefreshLabel();
		loaded = true;
	}

	private void refreshAdapter() {
		// The adapter is created here if initViews has not yet built one.
		if (adapter == null) {
			adapter = new NewsListAdapter(context, this.newsList);
			listView.f().setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int loadType) {
		finishLoading();
		// The guard keeps pageNo from going below 1.
		if (loadType == LOAD_MORE && pageNo > 1) {
			pageNo--;
		}
		// Only the rank channel shows the no-more-data toast.
		if (channelId == -2) {
			try {
				Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onSuccess calls this for each ad id, so the answers reach VideoAdFeedListener and ad rows
	 * may carry a video URL.
	 */
	public void loadFeedAd(Activity activity, String adId) {
		try {
			adProperties = new MMUFeedProperties(activity, adId);// 构造要拉取的广告的Properties
			adProperties.setAcct(MmuProperties.ACCT.DATA);// 设置要拉取的广告模式，有展示和数据模式。DATA:数据模式
			((MMUFeedProperties) adProperties)
					.setMMUFeedListener(new VideoAdFeedListener(this));
			// attach starts the request; its answer comes back through the listener set above.
			mmuSdk.attach(adProperties);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ==============================================================
	// 广告
	// ==============================================================

	HashMap<String, MMUAdInfo> adInfoMap;// 容器，用以实例化跳转
	HashMap<String, News> adNewsMap; // 广告新闻映射
	/**
	 * The count includes every success that built a row and every failure since the last refresh.
	 */
	private int adRequestCount;// 广告请求计数
	/**
	 * The number of ad ids that produced no row; each one moves the positions of later ads back by
	 * one.
	 */
	private int adSkipCount;// 广告跳过索引
	private List<String> adChannelIds;// 广告id列表

	/**
	 * Feed流广告
	 * 
	 * @param activity
	 * @param adId
	 */
	public void loadFeedAdAlt(Activity activity, String adId) {
		try {
			adProperties = new MMUFeedProperties(activity, adId);// 构造要拉取的广告的Properties
			adProperties.setAcct(MmuProperties.ACCT.DATA);// 设置要拉取的广告模式，有展示和数据模式。DATA:数据模式
			((MMUFeedProperties) adProperties)
					.setMMUFeedListener(new AdFeedListener(this));
			mmuSdk.attach(adProperties);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
	}

	/**
	 * synchronized so that counting and splicing from separate ad callbacks do not interleave.
	 */
	synchronized final void onAdLoaded() {
		adRequestCount++;

		do {
			if (adNewsMap == null || adNewsMap.size() == 0)
				break;
			// Splicing waits for the answer that makes the count equal the number of ids, then
			// inserts in id order. Example: ids A at position 3 and B at position 8, where A fails
			// and B succeeds. Once both answers are in, A adds 1 to adSkipCount, and B goes to
			// index 7 if the list has at least 7 rows; otherwise it is appended.
			if (adRequestCount != adChannelIds.size())
				break;
			for (int i = 0; i < adChannelIds.size(); i++) {
				News adNews = adNewsMap.get(adChannelIds.get(i));

				if (adNews != null) {
					LogUtil2.log(adNews.toString());
					// 加入广告
					if (newsList.size() >= AdManager
							.getAdPositionById(adChannelIds.get(i))
							- adSkipCount)
						newsList.add(AdManager
								.getAdPositionById(adChannelIds.get(i))
								- adSkipCount, adNews);
					else
						newsList.add(adNews);
				} else
					adSkipCount++;
			}

			// One adapter refresh covers all the inserted ads.
			refreshAdapter();
		} while (false);
	}

	// 列表平滑滚动到顶部
	@Override
	public void onRefresh() {
		try {
			// Smoothly scrolls the list back to the first row.
			listView.f().smoothScrollToPosition(0);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
	}

}
