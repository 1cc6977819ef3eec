/*
 * Shows one channel's news feed as a pull-to-refresh list whose header carries a banner of top
 * stories, a short live-text list and an entry view, with feed ads spliced into the story rows.
 * initViews fills the banner, story and live lists from the cache, builds the adapters and
 * requests the first page. The REQ_FIRST_PAGE answer becomes the banner set and chains a
 * REQ_NEXT_PAGE request, whose rows are appended to newsList and, once per first-page load, start
 * one feed-ad request per channel ad id. mergeAdsIntoNews counts its calls and splices the
 * collected ads in only after one call per id. initData and initListeners bracket page visibility
 * with analytics, banner state and resetting inline videos.
 */
package com.telrazo.news.view.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alimama.config.MMUAdInfo;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.LoopImageProperties;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.base.common.ui.ListViewForScrollView;
import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.DplusScene;
import com.squareup.picasso.Picasso;
import com.victor.loading.rotate.RotateLoading;
import com.telrazo.greendao.ChannelItem;
import com.telrazo.ijkplayer.banner.ConvenientBanner;
import com.telrazo.ijkplayer.banner.DefaultTransformer;
import com.telrazo.ijkplayer.banner.Holder;
import com.telrazo.ijkplayer.banner.OnItemClickListener;
import com.telrazo.news.R;
import com.telrazo.news.base.BasePage;
import com.telrazo.news.bean.Live;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.StockGetInfo;
import com.telrazo.news.bean.StockReport;
import com.telrazo.news.constants.AdManager;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.modle.GetLiveTextModle;
import com.telrazo.news.modle.GetNewsListByChannelModle;
import com.telrazo.news.modle.GetStockInfoModle;
import com.telrazo.news.modle.modleimpl.LiveTextModleImpl;
import com.telrazo.news.modle.modleimpl.NewsListByChannelModleImpl;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.ErrorReporter;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NewsAnalytics;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNHomeActivity;
import com.telrazo.news.view.activity.CBNMyFavStockActivity;
import com.telrazo.news.view.adpter.LiveHomepageAdapter;
import com.telrazo.news.view.adpter.NewsListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelNewsPage extends BasePage implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.a<ListView>, OnItemClickListener, GetLiveTextModle.OnLiveListener, GetNewsListByChannelModle.OnNewsListByChannelListener, GetStockInfoModle.OnGetStockInfoListener {
	private Runnable pendingRunnable;
	PullToRefreshListView refreshListView;
	/**
	 * 直播文本数据请求
	 */
	private LiveTextModleImpl liveTextModel;
	private View contentView;
	/**
	 * Story page last asked for with REQ_NEXT_PAGE: reset to 1 on pull-down, raised on pull-up,
	 * lowered again when that request fails.
	 */
	private int pageNo;
	/**
	 * 首屏直播
	 */

	private ListViewForScrollView liveTextListView;
	// 适配器
	private LiveHomepageAdapter liveAdapter;
	/**
	 * Channel shown here; its name becomes the title used by analytics and its id selects the ad
	 * ids and is passed along when a story opens.
	 */
	private ChannelItem channel;

	// 交易日交易时间
	public boolean isTradingHours() {
		// The time fields are cut from fixed offsets of this pattern (hour 11-13, minute 14-16,
		// second 17-19), so pattern and indexes must change together.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		LogUtil2.debug(str);
		int h = Integer.parseInt(str.substring(11, 13));
		int m = Integer.parseInt(str.substring(14, 16));
		int s = Integer.parseInt(str.substring(17, 19));
		// Only the hour decides: 16:59:59 gives h = 16 and returns true, 17:00:00 gives 17 and
		// returns false; the date, minute and second play no part.
		if (h >= 9 && h <= 16) {
			return true;
		} else {
			return false;
		}
	}

	public ChannelNewsPage(Context context, ChannelItem channel) {
		super(context);
		this.channel = channel;
		this.title = channel.getName();
	}

	@Override
	protected View createView(LayoutInflater inflater) {

		// The header view is inflated separately and added to the list here, before initViews sets
		// the adapter.
		contentView = inflater.inflate(R.layout.frag_item_news, null);
		refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_item_news);

		topView = inflater.inflate(R.layout.cbn_home_top_view, null);
		banner = (ConvenientBanner) topView.findViewById(R.id.convenientBanner);
		liveTextListView = (ListViewForScrollView) topView.findViewById(R.id.homepage_live_text_news);
		entryView = topView.findViewById(R.id.rl_home_page_enter);

		refreshListView.b(true);
		refreshListView.c(false);
		refreshListView.f().setOnItemClickListener(this);
		refreshListView.f().setOnScrollListener(this);
		refreshListView.a(this);
		// onItemClick skips position 0 and reads story rows at position - 1 to allow for this
		// header.
		refreshListView.f().addHeaderView(topView);

		// The models are created here, so createView must run before initViews, which uses them to
		// parse cached data and to send requests.
		newsModel = new NewsListByChannelModleImpl();
		liveTextModel = new LiveTextModleImpl();
		pageNo = 1;

		entryView.setOnClickListener(new HomeEntryClickListener(this));
		return contentView;
	}

	@Override
	public void initViews() {
		// Order matters: the lists must exist before the cache readers replace or append to them,
		// and the adapters are built afterwards so they start with cached rows.
		bannerNews = new ArrayList<>();
		newsList = new ArrayList<>();
		loadCachedNews();
		loadMoreNews();
		loadLiveTexts();
		setupBanner();
		updateRefreshTime();
		isPageVisible = true;

		newsAdapter = new NewsListAdapter(context, newsList);
		liveAdapter = new LiveHomepageAdapter(context, liveList);
		liveTextListView.setAdapter(liveAdapter);
		// After the adapters are set, the first news request and the first live-text request
		// (start livePageStart, size 3, type typeB) go out.
		refreshListView.f().setAdapter(newsAdapter);

		// 下载第一页的新闻列表
		newsModel.loadNewsListByChannel(REQ_FIRST_PAGE, PAGE_SIZE_TYPE, PAGE_SIZE_ONE, REQ_FIRST_PAGE, this);
		// 下载第一页的直播文本
		liveTextModel.loadLiveText(livePageStart, 3, livePageIndex, LiveTextModleImpl.typeB, this);
		liveTextListView.setOnItemClickListener(new LiveItemClickListener(this));
		try {
			//统计自定义页面
			DplusScene.onPageStart(title);
			DplusScene.setPageType("app");
			DplusScene.setPageCategory(title + ",");

		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
		 // The size of this list sets how many ad answers mergeAdsIntoNews waits for, and
		 // onSuccess requests one ad per entry.
		 channelIds = AdManager.getAdIdsByChannel((int)channel.getId());
	}


	

	// 直播文本返回
	@Override
	public void onSuccess3(List<Live> result, int type) {

		// Null, empty or non-typeB results leave the live rows as they are; otherwise liveList is
		// refilled in place rather than reassigned, and livePageIndex returns to 1.
		if (result != null && result.size() != 0 && type == LiveTextModleImpl.typeB) {
			liveList.clear();
			for (int i = 0; i < result.size(); i++) {
				liveList.add(result.get(i));
			}
			this.livePageIndex = 1;
			liveAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError4(int errorCode) {
		// Live-text failures are ignored, so cached or earlier rows stay on screen.
		return;

	}

	/**
	 * Banner holder for News items: the view fields are set by the inflating method and reused by
	 * the binding method, which must therefore run after it on the same holder.
	 */
	public class NewsBannerHolder implements Holder<News> {
		private ImageView headImage;
		private TextView contentText;
		private ImageView maskImage;

		@Override
		public View a(Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.cbn_header_loop_banner, null);
			headImage = (ImageView) view.findViewById(R.id.imageView_head_loop_banner);
			contentText = (TextView) view.findViewById(R.id.textView_head_loop_content);
			maskImage = (ImageView) view.findViewById(R.id.imageView_head_loop_mengban);
			return view;
		}

		@Override
		public void a(Context context, int position, News data) {
			if (data != null) {
				try {
					// 广告项不显示蒙版
					if (data.getNewsType() == 1000) {
						maskImage.setVisibility(View.GONE);
					} else {
						maskImage.setVisibility(View.VISIBLE);
					}

					// Thumbnails not starting with http are turned into full URLs by
					// ImageUrlBuilder with argument 2; an empty thumbnail leaves imageUrl null.
					Uri imageUrl = null;
					if (!StringUtils2.isEmpty(data.getNewsThumbs())) {
						if (!data.getNewsThumbs().startsWith("http")) {
							imageUrl = Uri.parse(ImageUrlBuilder.newsImageUrl(data.getNewsThumbs(), 2));
						} else {
							imageUrl = Uri.parse(data.getNewsThumbs());
						}
					}

					Picasso.with(context).load(imageUrl).placeholder(R.drawable.cbn_default_xinwen_dingshang).error(R.drawable.cbn_default_xinwen_dingshang).into(headImage);
					if (!StringUtils2.isEmpty(data.getNewsTitle())) {
						contentText.setText(data.getNewsTitle());
					} else {
						contentText.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ErrorReporter.reportThrowable(ChannelNewsPage.this.context, e);
				}
			}
		}
	}

	/**
	 * Ends a load in either outcome: onSuccess calls it first and onError last, so the loading
	 * view is hidden even on failure.
	 */
	private void finishRefresh() {
		hideLoadingView();
			refreshListView.d();
			refreshListView.e();

		loaded = true;
	}

	@Override
	public void initData() {

		// Each analytics call has its own try so one failing does not skip the other; the outer
		// try reports anything else.
		try {
			super.initData();
			isPageVisible = true;
			if (!banner.b()) {
				banner.a(7000L);
			}
			try {
				DplusScene.onPageStart(title);
				DplusScene.setPageType("app");
				// The category here has commas on both sides, while initViews only appends one.
				DplusScene.setPageCategory("," + title + ",");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("acategory2", "48");
				params.put("ac2name", title);
				CBNAnalysis.onEvent(NewsAnalytics.PurType.PUR_TYPE_CATEGORY.getAction(), NewsAnalytics.PurType.PUR_TYPE_CATEGORY.getCategory(), params);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
	}

	@Override
	public void initListeners() {
		// Marks the page hidden, ends the analytics scene and resets every inline video in the
		// list through stopVideosIn.
		super.initListeners();
		// isPageVisible is static, so this flag is shared by every ChannelNewsPage instance.
		isPageVisible = false;
		if (banner.b()) {
			banner.c();
		}
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("AppID", "YOUR_APP_ID");
			DplusScene.onPageEnd(title, params);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
		try {
			stopVideosIn(refreshListView.f());
		} catch (Exception e) {
			e.printStackTrace();

		}

	}


	/**
	 * Passes the current bannerNews object to the banner, with this page as the click handler
	 * a(int); onSuccess calls it again whenever bannerNews is replaced.
	 */
	final void setupBanner() {
		try {
			banner.a(new BannerHolderCreator(this), bannerNews).a(new int[] { R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused }).a(ConvenientBanner.a.ALIGN_PARENT_RIGHT).a(new DefaultTransformer()).a(this);
			if (!banner.b()) {
				banner.a(7000L);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}


	@Override
	protected void onViewClick(View v) {

	}

	// 下拉刷新
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts both feeds from their first page; the first-page answer then asks for
		// the story list with pageNo, which is reset to 1 here.
		newsModel.loadNewsListByChannel(REQ_FIRST_PAGE, PAGE_SIZE_TYPE, PAGE_SIZE_ONE, REQ_FIRST_PAGE, this);
		liveTextModel.loadLiveText(livePageStart, 3, livePageIndex, LiveTextModleImpl.typeB, this);
		pageNo = 1;
		refreshListView.c(false);

	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next story page of 25 rows; if it fails, onError steps pageNo back
		// so the same page is asked for again.
		pageNo++;
		newsModel.loadNewsListByChannel(REQ_NEXT_PAGE, 25, pageNo, REQ_NEXT_PAGE, this);
	}

	@Override
	public void a(int position) {
		// Banner click: entries of type 1000 send the click to feedAd, others open the story with
		// the channel id; either way the page is then marked hidden.
		if (bannerNews.get(position).getNewsType() == 1000) {
			try {
				feedAd.onClickAd();
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.reportThrowable(context, e);
			}
		} else {
			NewsNavigator.openNewsDetailWithIndex(context, bannerNews.get(position),(int)channel.getId());
		}
		isPageVisible = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			isScrollIdle = true;
		} else {
			isScrollIdle = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	// 新闻点击跳转
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped, and story row n is read at index position - 1.
		if (position < 1) {
			return;
		}
		// Ad rows with a video URL play inline and ad rows without one send the click to the ad
		// stored under the row's author, both returning early; if the inline branch throws,
		// control falls through and the row opens as a story.
		if (newsList.get(position - 1).getNewsType() == AdManager.adChannel) {
			try {

				// Relies on a fixed row layout: child 1 of the row is a FrameLayout whose child 1
				// holds the VideoView at 0 and four views at 1-4; here 1 and 4 are hidden, 2 and 3
				// shown, and 3 is the RotateLoading.
				if (!StringUtils2.isEmpty(newsList.get(position - 1).getVideoUrl())) {
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(0)).setVisibility(View.VISIBLE);
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(0)).setOnPreparedListener(new VideoPreparedListener(this, view));
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(0)).setOnTouchListener(new DoubleTapTouchListener(this, position, view));
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(0)).setVideoURI(Uri.parse(newsList.get(position - 1).getVideoUrl()));
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(0)).start();
					((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
					((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(2).setVisibility(View.VISIBLE);
					((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(3).setVisibility(View.VISIBLE);
					((RotateLoading) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(3)).b();
					((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(4).setVisibility(View.GONE);
					((VideoView) ((FrameLayout) ((FrameLayout) ((LinearLayout) view).getChildAt(1)).getChildAt(1)).getChildAt(0)).setOnCompletionListener(new VideoCompletionListener(this, view));
					view.postInvalidate();
					return;
				} else {
					try {
						adsByAuthor.get(newsList.get(position - 1).getNewsAuthor()).onClickAd();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Ordinary rows open the detail screen, and then every inline video in the list is reset.
		NewsNavigator.openNewsDetailWithIndex(context, newsList.get(position - 1),(int)channel.getId());
		stopVideosIn(parent);

	}

	/**
	 * Walks the view tree depth first; for each VideoView it pauses its parent frame's first child
	 * if playing, then hides children 0, 2 and 3 and shows 1 and 4, undoing onItemClick. A failing
	 * frame is caught inside, so the walk continues.
	 */
	private void stopVideosIn(View view) {
		try {
			if (view instanceof ViewGroup) {
				try {
					int childCount = ((ViewGroup) view).getChildCount();
					for (int i = 0; i < childCount; i++) {
						stopVideosIn(((ViewGroup) view).getChildAt(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (view instanceof VideoView) {
				try {
					VideoView videoView = (VideoView) view;
					FrameLayout frameLayout = (FrameLayout) videoView.getParent();
					if (((VideoView) frameLayout.getChildAt(0)).isPlaying()) {
						((VideoView) frameLayout.getChildAt(0)).pause();
					}
					((VideoView) frameLayout.getChildAt(0)).setVisibility(View.GONE);
					((ImageView) frameLayout.getChildAt(1)).setVisibility(View.VISIBLE);
					((TextView) frameLayout.getChildAt(2)).setVisibility(View.GONE);
					((RotateLoading) frameLayout.getChildAt(3)).setVisibility(View.GONE);
					((ImageView) frameLayout.getChildAt(4)).setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateRefreshTime() {
		String currentTime = DateUtil.getCurrentDateTime();
		refreshListView.a(currentTime);
	}

	// 新闻列表返回接口
	@Override
	public void onSuccess(List<News> result, int type) {
		// Every answer, empty or not, ends the refresh state first.
		finishRefresh();
		if (result != null && result.size() != 0) {
			// First-page rows become banner stories, not list rows: they replace bannerNews,
			// rebuild the banner, request the loop-image ad, start a new story list and request
			// story page pageNo; adLoadPending marks that the next story answer must fetch feed
			// ads.
			if (type == REQ_FIRST_PAGE) {
				adLoadPending = true;
				bannerNews = result;
				insertAfterTop = false;
				setupBanner();
				loadLoopImageAd("YOUR_LOOP_IMAGE_AD_SLOT_ID");

				// The new list reaches the adapter through setData in refreshNewsAdapter when the
				// story page arrives.
				newsList = new ArrayList<News>();
				newsModel.loadNewsListByChannel(REQ_NEXT_PAGE, 25, pageNo, REQ_NEXT_PAGE, this);
			} else if (type == REQ_OTHER_PAGE) {
			} else if (type == REQ_NEXT_PAGE) {
				// Story pages are appended in arrival order, so page 2 rows follow page 1 rows.
				for (int i = 0; i < result.size(); i++) {
					newsList.add(result.get(i));
				}
				if (adLoadPending) {
					// Once per first-page load the merge state is reset and one feed ad is
					// requested per channel id, e.g. three ids give three requests and
					// mergeAdsIntoNews merges on its third call.
					loadedChannelCount = 0;
					adsByAuthor = new HashMap<>();
					pendingNewsByChannel = new HashMap<>();
					skippedAdCount = 0;
					for (int i = 0; i < channelIds.size(); i++) {
						loadChannelFeedAd((Activity) context, channelIds.get(i));
					}
					adLoadPending = false;
				}

				refreshNewsAdapter();
			}
		} else {
			// Null or empty results leave every list unchanged.
			refreshListView.c(false);

		}
	}

	/**
	 * Creates the adapter if needed, then always hands it the current newsList object, which
	 * matters after onSuccess swaps in a new list.
	 */
	final void refreshNewsAdapter() {
		try {
			if (newsAdapter == null) {
				newsAdapter = new NewsListAdapter(context, newsList);
				refreshListView.f().setAdapter(newsAdapter);
			}
			newsAdapter.setData(newsList);
			newsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int type) {
		// Only a failed story-page request rolls pageNo back, never below 1; first-page failures
		// only end the refresh.
		if (type == REQ_NEXT_PAGE) {
			if (pageNo > 1) {
				pageNo--;
			}

		}
		finishRefresh();

	}


	/********************************** 广告区域 begin **************************************/
	public static volatile boolean isPageVisible = true;
	private Handler handler;
	private MmuProperties currentProperties;

	/**
	 * Like loadChannelFeedAd, but with FeedAdDataListener as the callback and without storing the
	 * properties in currentProperties.
	 */
	private void attachChannelFeedAd(Activity activity, String placeId) {
		MmuProperties feedProperties = new MMUFeedProperties(activity, placeId);
		feedProperties.setAcct(MmuProperties.ACCT.DATA);
		((MMUFeedProperties) feedProperties).setMMUFeedListener(new FeedAdDataListener(this));
		adSdk.attach(feedProperties);
	}

	/**
	 * The cast throws unless context is a CBNHomeActivity; currentProperties is overwritten by
	 * later ad requests.
	 */
	private void loadLoopImageAd(String placeId) {
		currentProperties = new LoopImageProperties((CBNHomeActivity) context, placeId);
		currentProperties.setAcct(MmuProperties.ACCT.DATA);
		((LoopImageProperties) currentProperties).setMmuLoopImageListener(new LoopImageAdListener(this));
		adSdk.attach(currentProperties);
	}

	/**
	 * Ad behind banner entries of type 1000; a(int) sends their clicks to it.
	 */
	MMUAdInfo feedAd;

	/**
	 * Attaches the ad's view to the pull-to-refresh list; failures are reported rather than
	 * thrown.
	 */
	final void FeedAdAttachActivity(MMUAdInfo adInfo) {
		try {
			adInfo.attachAdView(refreshListView);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}
	}


	MMUAdInfo bannerAd;



	// 加载ListView广告条
	public void loadChannelFeedAd(Activity activity, String placeId) {
		// Called once per channel ad id from onSuccess; each call overwrites currentProperties, so
		// only the last request stays referenced there.
		try {
			currentProperties = new MMUFeedProperties(activity, placeId);
			currentProperties.setAcct(MmuProperties.ACCT.DATA);
			((MMUFeedProperties) currentProperties).setMMUFeedListener(new FeedAdBindListener(this));
			adSdk.attach(currentProperties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 广告项处理
	final void mergeAdsIntoNews() {
		// Counts calls and does nothing until one has come in per channel ad id.
		loadedChannelCount++;
		if(loadedChannelCount == channelIds.size()) {
			for (int i = 0; i < channelIds.size(); i++) {
				// With no collected ads it returns without refreshing and leaves adLoadPending as
				// it is.
				if ((pendingNewsByChannel == null) || (pendingNewsByChannel.size() == 0)) {
					return;
				}
				News pendingNews = pendingNewsByChannel.get(channelIds.get(i));
				if (pendingNews != null) {
					// Ids are walked in order, so earlier ads shift later indexes; with
					// insertOffset 0 and positions 3 and 8, ads go to 3 and 8, but if the first id
					// had none, skippedAdCount is 1 and the second goes to 8 - 1 = 7.
					// insertAfterTop adds one slot, and a list too short for the index gets the ad
					// appended.
					if (insertAfterTop) {
						if (newsList.size() >= AdManager.getAdPositionById(channelIds.get(i)) + insertOffset + 1 - skippedAdCount) {
							newsList.add(AdManager.getAdPositionById(channelIds.get(i)) + insertOffset + 1 - skippedAdCount, pendingNews);
						} else {
							newsList.add(pendingNews);
						}
					} else {
						if (newsList.size() >= AdManager.getAdPositionById(channelIds.get(i)) + insertOffset - skippedAdCount) {
							newsList.add(AdManager.getAdPositionById(channelIds.get(i)) + insertOffset - skippedAdCount, pendingNews);
						} else {
							newsList.add(pendingNews);
						}
					}
					LogUtil2.debug(pendingNews.toString());
				} else {
					skippedAdCount++;
				}

			}
			// Clears the pending flag and shows the merged list.
			adLoadPending = false;
			refreshNewsAdapter();
		}
	}

	/**
	 * Like loadChannelFeedAd, but casts context to CBNHomeActivity and uses FeedAdListener as the
	 * callback.
	 */
	private void loadHomeFeedAd(String placeId) {
		currentProperties = new MMUFeedProperties((CBNHomeActivity) context, placeId);
		currentProperties.setAcct(MmuProperties.ACCT.DATA);
		((MMUFeedProperties) currentProperties).setMMUFeedListener(new FeedAdListener(this));
		adSdk.attach(currentProperties);
	}

	/********************************** 广告区域 end **************************************/

	/********************************* 个股区域 begin **************************************/



	@Override
	public void onSuccess(List<StockReport> results) {
	}

	/**
	 * Both stock callbacks have empty bodies, so stock answers and errors change nothing on this
	 * page.
	 */
	@Override
	public void onError(String errorCode) {

	}

	/********************************* 个股区域 end ***************************************/

	/********************************* 缓存和更多区域 begin ***************************************/
	// 缓存
	private void loadCachedNews() {

		// Fills the banner from cached first-page data; an empty parse keeps the current
		// bannerNews, and any exception is printed and ignored.
		try {
			String cachedData = CacheManager.getInstance().getCachedData("https://appcdn.news.example/handler/app/GetNewsListByChannelId.ashx464146");
			List<News> list = newsModel.parseNewsList(cachedData);
			if (list.size() > 0) {
				bannerNews = list;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private synchronized void loadMoreNews() {
		try {
			// The cache key includes pageNo, so the cached story page matching the current page
			// number is appended to newsList.
			String cachedData = CacheManager.getInstance().getCachedData("https://appcdn.news.example/handler/app/GetNewsListByChannelId.ashx4825" + pageNo + "48");
			List<News> list = newsModel.parseNewsList(cachedData);
			for (int i = 0; i < list.size(); i++) {
				newsList.add(list.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("UseValueOf")
	private void loadLiveTexts() {

		try {
			// The key is built from the same values, in the same order, as the live-text request
			// in initViews; an empty cache or empty parse keeps liveList.
			String cachedData = CacheManager.getInstance().getCachedData("https://appcdn.news.example/handler/app/GetLivesByPaging.ashx" + livePageStart + "3" + livePageIndex + LiveTextModleImpl.typeB);
			if (!StringUtils2.isEmpty(cachedData)) {

				List<Live> list = liveTextModel.parseLives(cachedData);
				if (list.size() > 0) {
					liveList = list;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		// Scrolls the list back to its first row.
		try {
			refreshListView.f().smoothScrollToPosition(0);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.reportThrowable(context, e);
		}

	}

	/********************************* 缓存和更多区域 end ***************************************/
	private boolean isScrollIdle = false;
	private View topView;
	private ConvenientBanner<News> banner;
	// 直播文本数据
	private List<Live> liveList = new ArrayList<Live>();
	private int livePageStart = 0;
	// 页码
	private int livePageIndex = 1;
	/**
	 * Request types sent to the news model and returned to onSuccess and onError; REQ_OTHER_PAGE
	 * results are accepted and ignored.
	 */
	private static final int REQ_FIRST_PAGE = 46;
	private static final int REQ_OTHER_PAGE = 47;
	private static final int REQ_NEXT_PAGE = 48;
	private static final int PAGE_SIZE_TYPE = 4;
	private static final int PAGE_SIZE_ONE = 1;
	private View entryView;

	GestureDetector gestureDetector;
	private float lastY;
	/**
	 * Banner stories, replaced as a whole by loadCachedNews and the first-page answer.
	 */
	List<News> bannerNews;
	/**
	 * 文章列表
	 */
	volatile List<News> newsList;
	private NewsListByChannelModleImpl newsModel;

	/********************************* 定时刷新大盘区域 begin ***************************************/
	private IntentFilter intentFilter;
	/**
	 * initStockQuotes sets this to 10000 per favourite stock, e.g. 3 favourites give 30000, the
	 * same as the default index set.
	 */
	private int autoScrollInterval = 30000;
	NewsListAdapter newsAdapter;
	private MMUSDK adSdk = MMUSDKFactory.getMMUSDK();
	private List<StockGetInfo> stockInfos;
	private List<String> channelIds;
	/**
	 * Ad answers counted by mergeAdsIntoNews since the last reset in onSuccess.
	 */
	private int loadedChannelCount = 0;
	private boolean adLoadPending = false;
	/**
	 * Ad rows keyed by channel ad id, read by mergeAdsIntoNews.
	 */
	HashMap<String, News> pendingNewsByChannel;
	int insertOffset = 0;
	boolean insertAfterTop = false;
	/**
	 * Channel ids without an ad so far in a merge; each one moves later ads one slot up.
	 */
	private int skippedAdCount = 0;
	/**
	 * Ads keyed by their row's author field, used by onItemClick for ad rows without video.
	 */
	HashMap<String, MMUAdInfo> adsByAuthor;
	/**
	 * A logged-in user (non-empty user_id and user_login_is_need false) with saved favourites gets
	 * one getQuoteSnap request per favourite; everyone else gets the three index codes.
	 */
	private void initStockQuotes() {

		try {
			// 已登录时获取用户的自选股
			if (!StringUtils2.isEmpty(SharePrefLoginUtil.getString(context, "user_id", "")) && !SharePrefLoginUtil.getBoolean(context, "user_login_is_need", true)) {
				List<Map<String, String>> myFavStockList = CBNMyFavStockActivity.decodeStockList();
				if (myFavStockList != null && myFavStockList.size() != 0) {
					stockInfos = new ArrayList<StockGetInfo>();
					for (int i = 0; i < myFavStockList.size(); i++) {
						stockInfos.add(new StockGetInfo("getQuoteSnap", myFavStockList.get(i).get("stockCode"), (myFavStockList.get(i).get("stockType"))));
					}
					autoScrollInterval = myFavStockList.size() * 10000;
				} else {
					stockInfos = new ArrayList<>();
					stockInfos.add(new StockGetInfo("getQuoteSnap", AppConstants.STOCK_CODE_SH_INDEX, "1"));
					stockInfos.add(new StockGetInfo("getQuoteSnap", AppConstants.STOCK_CODE_SZ_COMPONENT, "2"));
					stockInfos.add(new StockGetInfo("getQuoteSnap", AppConstants.STOCK_CODE_CYB, "2"));
					autoScrollInterval = 30000;
				}

			} else {
				//默认获取上证综指、深圳成指、创业板指三个指数
				stockInfos = new ArrayList<>();
				stockInfos.add(new StockGetInfo("getQuoteSnap", AppConstants.STOCK_CODE_SH_INDEX, "1"));
				stockInfos.add(new StockGetInfo("getQuoteSnap", AppConstants.STOCK_CODE_SZ_COMPONENT, "2"));
				stockInfos.add(new StockGetInfo("getQuoteSnap", AppConstants.STOCK_CODE_CYB, "2"));
				autoScrollInterval = 30000;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
