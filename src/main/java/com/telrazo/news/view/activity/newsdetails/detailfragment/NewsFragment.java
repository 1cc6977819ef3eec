/*
 * Shows one news article in a WebView with its author, up to four keyword tags, ad slots and
 * share, collect and comment buttons. newInstance puts the entity, id, title and channel into the
 * arguments, and onCreate reads them back. onCreateView wires the views and builds the HTML page
 * through loadNewsBody. onStart attaches two feed ads whose tags come from channelId and the last
 * keyword. onResume syncs the collect icon with the stored collects, then resumes the WebView and
 * injects the image script. The collected flag and the collect icon change together in onResume
 * and onClick, and a null entity makes onCreateView, onStart and the share button skip their work.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.base.common.ui.CustomFloatButton;
import com.telrazo.greendao.NewsCollects;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ErrorReporter;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity;
import com.telrazo.news.view.activity.CBNNewsPingLunActivity;
import com.telrazo.news.view.fragments.BaseFragment;
import com.telrazo.news.view.popup.ShareDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯的实现界面 主要用于在资讯类页面进行加载使用
 * 
 */
public class NewsFragment extends BaseFragment implements OnClickListener {

	private WebView webView;// 资讯的内容
	private ShareDialog shareDialog; // 分享实际类
	private ImageView shareButton, collectButton, commentButton;
	private CustomFloatButton floatButton;
	/**
	 * newsEntity, newsId, pageName and channelId belong to each instance. newInstance sets them and
	 * also stores them in the arguments bundle, which onCreate reads back.
	 */
	private NewsEntity newsEntity; // 资讯实体
	/**
	 * Kept as a long. onResume compares it with each stored collect's news id, and the comment
	 * button narrows it back to int for the "nid" extra.
	 */
	private long newsId;
	/**
	 * Replaced on each onResume by every collect in the store, and only used for the id lookup
	 * there.
	 */
	private List<NewsCollects> collects = new ArrayList<NewsCollects>();
	/**
	 * Chooses between add and remove when the collect button is tapped. onClick flips it after a
	 * successful store call, while onResume only ever sets it to true.
	 */
	private boolean collected = false;
	private String pageName;
	private int channelId;//页面类型
	private View tagsLayout;
	private TextView keywordView1, keywordView2, keywordView3, keywordView4,commentCountView;
	/**
	 * The keyword string split on single spaces. The first four fill the tag views and the last
	 * one feeds the ad tag.
	 */
	private String[] keywords;

	ScrollView scrollView;
	/**
	 * The SDK object is fetched from the factory when the fragment is constructed, and both ad
	 * slots are attached through it.
	 */
	private MMUSDK mmuSdk = MMUSDKFactory.getMMUSDK();
	/**
	 * Overwritten by each attach call, so after onStart it holds the second slot's properties.
	 */
	private MmuProperties feedProperties;
	ImageView adImageView;
	LinearLayout adLayout;
	TextView adTextView;

	/**
	 * The data is set on the new instance and stored in its arguments bundle, so each fragment
	 * keeps its own. The int newsId is widened to long.
	 */
	public static NewsFragment newInstance(NewsEntity newsEntity,
			int newsId, String title, int channel) {
		Bundle args = new Bundle();
		args.putSerializable("NewsEntity", newsEntity);
		args.putLong("newsId", newsId);
		args.putString("pageName", title);
		args.putInt("channelId", channel);
		NewsFragment fragment = new NewsFragment();
		fragment.setArguments(args);
		fragment.newsEntity = newsEntity;
		fragment.pageName = title;
		fragment.newsId = newsId;
		fragment.channelId=channel;
		return fragment;
	}

	public NewsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Built with a reference to this fragment. onCreateView and loadNewsBody both install it on
	 * the WebView.
	 */
	private WebViewClient webViewClient = new NewsWebViewClient(this);

	public void setFeedProperties(MmuProperties feedProperties) {
		this.feedProperties = feedProperties;
	}
	/**
	 * Bridge that loadNewsBody exposes to page script under the name "imagelistener". Image taps
	 * in the page reach the viewer activity through it.
	 */
	public class ImageJsInterface {

		private Context context;

		public ImageJsInterface(Context context) {
			this.context = context;
		}

		/**
		 * Without this annotation, page script cannot call the method on API 17 and later.
		 */
		@JavascriptInterface
		public void openImage(String image_urls, int position) {
			// The URL list arrives as one string and is passed on unchanged as "image_urls", with
			// the index as "position". Any exception from building or starting the intent is
			// printed and reported through the fragment's activity, not the stored context.
			try {
				Intent intent = new Intent();
				intent.putExtra("image_urls", image_urls);
				intent.putExtra("position", position);
				intent.setClass(context,
						CBNNewsDetailsShowWebImageActivity.class);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.reportThrowable(getActivity(), e);
			}
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scroll_view, container,
				false);
		tagsLayout = view.findViewById(R.id.cbn_news_details_news_tags);

		webView = (WebView) view.findViewById(R.id.cbn_news_details_NewsBody); // 资讯内容

		// 用户自定义浮动按钮
		floatButton = (CustomFloatButton) view
				.findViewById(R.id.cbn_news_details_news_float_button);

		shareButton = (ImageView) view
				.findViewById(R.id.cbn_news_details_imageview_share);
		collectButton = (ImageView) view
				.findViewById(R.id.cbn_news_details_imageview_collect);
		commentButton = (ImageView) view
				.findViewById(R.id.cbn_news_details_imageview_comment);
		commentCountView = (TextView) view
				.findViewById(R.id.cbn_news_details_textview_comment_number);
		scrollView=(ScrollView)view.findViewById(R.id.id_stickynavlayout_innerscrollview);

		// Order matters here: keyword x goes to textViews.get(x), so keywordView1 shows
		// keywords[0], and so on.
		List<TextView> textViews = new ArrayList<TextView>();
		TextView creatorNameTextView = (TextView) view
				.findViewById(R.id.cbn_news_details_CreaterName); // 资讯作者名称

		keywordView1 = (TextView) view
				.findViewById(R.id.cbn_news_details_Keywords_01);
		keywordView2 = (TextView) view
				.findViewById(R.id.cbn_news_details_Keywords_02);
		keywordView3 = (TextView) view
				.findViewById(R.id.cbn_news_details_Keywords_03);
		keywordView4 = (TextView) view
				.findViewById(R.id.cbn_news_details_Keywords_04);

		textViews.add(keywordView1);
		textViews.add(keywordView2);
		textViews.add(keywordView3);
		textViews.add(keywordView4);

		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);

		floatButton.setOnClickListener(this);
		floatButton.setVisibility(View.GONE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		// Script must be on before loadNewsBody loads the page so that page and injected scripts
		// run. Network images stay blocked in the WebView's own loading.
		webSettings.setBlockNetworkImage(true);
		// Without an entity, the host activity is finished and the view is returned unwired. The
		// keywords, the WebView client and the ad views stay unset, and onStart's own null check
		// keeps it from using them.
		if (newsEntity == null) {
			getActivity().finish();
			return view;
		}
		// 分列关键字
		keywords = newsEntity.getKeywords() == null ? new String[0] : newsEntity.getKeywords().split(" ");

		webView.setWebViewClient(webViewClient);

		loadNewsBody(newsEntity, webView);
		creatorNameTextView.setText(newsEntity.getCreaterName());

		if (!StringUtils2.isEmpty(newsEntity.getKeywords())) {
			// Loops over at most four keywords. With six keywords only indexes 0 to 3 are shown;
			// with two, only the first two views change.
			for (int x = 0; x < (keywords.length >= 4 ? 4 : keywords.length); x++) {
				if (!StringUtils2.isEmpty(keywords[x])) {
					String key = keywords[x];
					textViews.get(x).setText(keywords[x]);
					textViews.get(x).setVisibility(View.VISIBLE);
					// Each listener holds its own keyword, so a tap searches for the tag that was
					// tapped.
					textViews.get(x).setOnClickListener(
							new NewsSearchClickListener(this, key));
				}
			}
		} else {
			// A null or empty keyword string hides the whole tag row. Otherwise the row stays, and
			// only the filled views are made visible.
			tagsLayout.setVisibility(View.GONE);
		}

		adImageView = (ImageView) view
				.findViewById(R.id.cbn_news_details_ad_01);
		adLayout = (LinearLayout) view
				.findViewById(R.id.linearlayout_cbn_news_details_ad_02);
		adTextView = (TextView) view
				.findViewById(R.id.cbn_news_details_ad_02);
		// The ad image view is drawn with a software layer rather than hardware acceleration.
		adImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		return view;
	}

	@Override
	public String getTitle() {
		return pageName;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Restores only when "newsId" is present. A fragment built without those arguments keeps
		// whatever newInstance set, which is null and zero for one made by the empty constructor.
		if (args != null && args.containsKey("newsId")) {
			newsEntity = (NewsEntity) args.getSerializable("NewsEntity");
			newsId = args.getLong("newsId");
			pageName = args.getString("pageName");
			channelId = args.getInt("channelId");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (newsEntity == null) {
			return;
		}
		// Two ad slots are attached on every start, each with its own listener.
		attachFeedAd("60068401");
		attachSecondFeedAd("60068402");
		// Passing false lets the scroll view's parents intercept touch events again.
		scrollView.requestDisallowInterceptTouchEvent(false);
		adImageView.setFocusable(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks the article as collected on the first stored entry whose news id equals newsId.
		// With no match, the icon and flag are left as they were.
		collects = DaoProvider.getNewsCollectsStore().getAllCollects();

		for (int i = 0; i < collects.size(); i++) {
			if (collects.get(i).getNewsID() == newsId) {
				collectButton
						.setImageResource(R.drawable.cbn_news_details_shoucang_done);
				collected = true;
				break;
			}
		}

		try{
			// WebView.onResume exists only from HONEYCOMB, and the image script is injected right
			// after resuming. Any failure is printed and reported.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				webView.onResume();
				injectImageLoadScript();
			}
		}catch (Exception e){
			e.printStackTrace();
			ErrorReporter.reportThrowable(getActivity(), e);
		}
	}

	// 加载新闻的内容
	private void loadNewsBody(NewsEntity newsEntity, WebView webView) {
		// Builds the page from the article body, then the statement block for private articles,
		// then a style sheet and viewport tag. It loads the page with a font size taken from the
		// "fontsize" preference.
		String fontSize = "";
		if (newsEntity != null) {
			StringBuilder body = new StringBuilder();
			body.append(newsEntity.getNewsBody());
			// Private articles get the statement block appended right after the body, so the rules
			// added next style it.
			if (newsEntity.getIsPrivate()) {
				body.append("<div class=\"telrazo_statement\">\n"
						+ "\t\t\t\t\t\t<p class=\"statement_p1\">此内容为示例传媒原创。未经示例传媒授权，不得以任何方式加以使用，包括转载、摘编、复制或建立镜像。示例传媒将追究侵权者的法律责任。</p>\n"
						+ "\t\t\t\t\t\t<p ><span> <b>如需获得授权请联系示例传媒版权部：</b></span>000-00000001或000-00000002；copyright@news.example。</p>\n"
						+ "\t\t\t\t\t</div>");
			}
			// The styles cap images at the page width with auto height, and the viewport tag turns
			// off user scaling, so wide images fit the screen.
			body.append("<style type=\"text/css\"> .telrazo_statement p{font-size:1.1em;color:#a0a0a0;line-height:20px;font-size:12px;font-family: Arial, Helvetica, sans-serif;}\n"
					+ ".telrazo_statement p.statement_p1{margin-bottom:4%;}\n"
					+ ".telrazo_statement p span{display:block;} blockquote{border-left:5px solid #DDD; margin:15px 30px 0 3px; padding-left:20px} img{MAX-WIDTH: 100%!important;HEIGHT: auto!important;width:expression(this.width > 280 ? \"280px\" : this.width)!important;}  body{background-color:#ffffff} p {line-height:180%}</style><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>");

			fontSize = SharePrefUtil.getString(getActivity(), "fontsize",
					"");

			// With no saved preference, it falls back to the medium setting, which gets 18 below.
			if (StringUtils2.isEmpty(fontSize)) {
				fontSize = "中字体";
			}
			
			WebSettings settings = webView.getSettings();

			settings.setSupportZoom(true);

			// The bridge must be added before the page loads, because a newly added object becomes
			// visible to script only on the next page load.
			webView.addJavascriptInterface(new ImageJsInterface(
					getActivity()), "imagelistener");

			webView.getSettings().setJavaScriptEnabled(true);

			webView.getSettings().setBlockNetworkImage(true);

			webView.setWebViewClient(webViewClient);

			try {
				if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP){
					// setAcceptThirdPartyCookies exists only from LOLLIPOP, so earlier versions
					// skip it; errors are only printed.
					CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// "大字体" maps to 21, "小字体" to 15, and every other value, including the default, to 18.
			if (fontSize.equals("大字体")) {
				settings.setDefaultFontSize(21);
			} else if (fontSize.equals("小字体")) {
				settings.setDefaultFontSize(15);
			} else {
				settings.setDefaultFontSize(18);
			}

			// With a null base URL the page loads as about:blank, so relative links and image
			// paths in the body have no base to resolve against.
			webView.loadDataWithBaseURL(null, body.toString(), "text/html",
					"UTF-8", null);
        }
	}


	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.cbn_news_details_imageview_share: // 分享
			// The dialog is built only when an entity exists, and it gets the fragment's root
			// view.
			if (newsEntity != null) {
				shareDialog = new ShareDialog(getActivity(), getView(),
						newsEntity);
			}
			break;
		case R.id.cbn_news_details_imageview_collect: // 收藏
			// When not yet collected, saves the id, title, type and current ISO time, then sets
			// the done icon and the flag. Any exception shows the failure toast and leaves both
			// unchanged.
			if (!collected) {
				try {
					NewsCollects news = new NewsCollects(newsId,
							newsEntity.getNewsTitle(),
							newsEntity.getNewsType(), DateUtil2.nowIsoString());
					DaoProvider.getNewsCollectsStore().addCollect(news);
					collectButton
							.setImageResource(R.drawable.cbn_news_details_shoucang_done);
					collected = true;
					Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				try {
					// Removal is keyed by news id. The icon and flag revert only after
					// removeCollect returns without throwing.
					DaoProvider.getNewsCollectsStore().removeCollect(Long.valueOf(newsId));
					collectButton
							.setImageResource(R.drawable.cbn_news_details_shoucang);
					Toast.makeText(getActivity(), "取消收藏成功",
							Toast.LENGTH_SHORT).show();
					collected = false;
				} catch (Exception e) {
					Toast.makeText(getActivity(), "取消收藏失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.cbn_news_details_imageview_comment: // 评论
			intent = new Intent();
			intent.setClass(getActivity(), CBNNewsPingLunActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("NewsEntity", newsEntity);
			// Narrowed back to int. Ids that came through newInstance started as int, so the cast
			// returns them unchanged.
			bundle.putInt("nid", (int) newsId);
			intent.putExtras(bundle);

			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		onSaveInstanceState(this.getArguments());
		try{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				// Pauses the WebView under the same HONEYCOMB guard as onResume.
				webView.onPause();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Inject the local image loading javascript
	 */
	final void injectImageLoadScript() {
		try {
			// The whole asset text is passed to loadUrl as one URL, and an empty result, such as a
			// missing asset, skips the call. Because readAssetText drops line breaks, a "//"
			// comment in the asset would run on into the following lines.
			String js = readAssetText("imageload.js");
			if (!TextUtils.isEmpty(js))
				webView.loadUrl(js);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inject the local javascript to handle text
	 */
	final void injectTextStyleScript() {

		try {
			String js = "";
			// A non-empty "text_style" preference takes precedence over the bundled textstyle.js
			// asset.
			if (!TextUtils
					.isEmpty(SharePrefUtil.getString(getActivity(),
							"text_style",
							""))) {
				js = SharePrefUtil.getString(getActivity(), "text_style", "");
			} else {
				js = readAssetText("textstyle.js");
			}
			if (!TextUtils.isEmpty(js)) {
				try {
					webView.loadUrl(js);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads an asset file as a string with its lines joined,
	 * or an empty string if reading fails
	 */
	public String readAssetText(String filename) {

		// Lines are appended with no separator, so "a\nb" becomes "ab". Any read failure resets
		// the result to "", and the reader is closed in finally either way.
		String Result = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(filename));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
			Result = "";
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return Result;

	}

	@Override
	public void clearData() {
		// Scrolls back to the top, and does nothing before onCreateView has set scrollView.
		if(scrollView!=null){
			scrollView.scrollTo(0, 0);
			scrollView.invalidate();
		}
	}

	@Override
	public void refreshData() {

	}

	public void hideFloatButton(){
		if(floatButton!=null){
			floatButton.setVisibility(View.GONE);
		}else if(floatButton!=null){
			floatButton.setVisibility(View.VISIBLE);
		}
	}

	public void hideFloatButtonQuietly(){
		if(floatButton!=null){
			floatButton.setVisibility(View.GONE);
		}
	}

	/**
	 * A positive count is shown as text, so 3 shows "3". Zero or a negative count hides the view
	 * with INVISIBLE, which keeps its layout space.
	 */
	public void setCommentCount(int count){
		if(count>0){
			if(commentCountView!=null){
				commentCountView.setVisibility(View.VISIBLE);
			}
			if(commentCountView!=null){
				commentCountView.setText(""+count);
			}
		}else {
			if(commentCountView!=null){
				commentCountView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void hideCommentCount(){
		if(commentCountView!=null){
			commentCountView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the tag as "<channel label>:<page>" and, when a keyword exists, appends ";<keyword
	 * label>:<keyword>". Channel 48 uses the index_page string, -2 uses hot_page, and any other id
	 * uses the entity's channel name. With keywords "x y" and channel 48, the tag ends in
	 * ";<keyword label>:y".
	 */
	private void attachFeedAd(String s){
		//创建MMU属性
		feedProperties = new MMUFeedProperties(getActivity(),s);
		try {
			String keyword="";
			// Takes the last keyword. An empty keyword string splits to [""], so keyword stays
			// empty and the channel-only tag is used.
			if(keywords!=null && keywords.length>=1){
				keyword=keywords[keywords.length-1];
			}
			if(StringUtils2.isEmpty(keyword)){
				if(channelId==48){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.index_page));
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.hot_page));
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.new_page));
				}else{
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+newsEntity.getChannelName());
				}
			}else{
				if(channelId==48){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.index_page)+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.hot_page)+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.new_page)+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}else{
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+newsEntity.getChannelName()+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}
			}
		} catch (Resources.NotFoundException e) {
			// A missing string resource leaves the tag unset, but the ad is still attached below.
			e.printStackTrace();
		}
		
		// The field is typed as MmuProperties, so the cast is needed to set the feed listener,
		// which gets this fragment.
		feedProperties.setAcct(MmuProperties.ACCT.DATA);
		((MMUFeedProperties)feedProperties).setMMUFeedListener(new NewsAdFeedListener(this));
		mmuSdk.attach(feedProperties);
	}

	/**
	 * Follows the same tag rules as attachFeedAd; only the slot id and the NewsTitleAdListener
	 * differ.
	 */
	private void attachSecondFeedAd(String s){
		//创建MMU属性
		feedProperties = new MMUFeedProperties(getActivity(),s);
		try {
			String keyword="";
			if(keywords!=null && keywords.length>=1){
				keyword=keywords[keywords.length-1];
			}
			if(StringUtils2.isEmpty(keyword)){
				if(channelId==48){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.index_page));
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.hot_page));
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.new_page));
				}else{
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+newsEntity.getChannelName());
				}
			}else{
				if(channelId==48){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.index_page)+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.hot_page)+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}else if(channelId==-2){
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+getResources().getString(R.string.new_page)+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}else{
					feedProperties.setTag(getResources().getString(R.string.ad_tag_channel)+":"+newsEntity.getChannelName()+";"+getResources().getString(R.string.ad_tag_key)+":"+keyword);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		feedProperties.setAcct(MmuProperties.ACCT.DATA);
		((MMUFeedProperties)feedProperties).setMMUFeedListener(new NewsTitleAdListener(this));
		mmuSdk.attach(feedProperties);
	}
}
