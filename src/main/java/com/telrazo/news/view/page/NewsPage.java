/*
 * Builds the news screen: a title bar with an animated left button, a search button and a channel
 * button, above a ViewPager that holds one page per channel. The channel list comes from the
 * constructor or setChannels. createView must run before initViews(), because buildPages uses the
 * pager, indicator and title views that createView finds. buildPages makes a ChannelNewsPage for
 * the first channel and a NewsListPage for each other channel, then loads only the first page.
 * onPageSelected prepares the other pages as they are selected, and updateChannels rebuilds the
 * list while reusing existing pages.
 */
package com.telrazo.news.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ui.pagerindicator.TabPageIndicator;
import com.telrazo.greendao.ChannelItem;
import com.telrazo.news.R;
import com.telrazo.news.base.BasePage;
import com.telrazo.news.view.activity.CBNChannelActivity;
import com.telrazo.news.view.activity.CBNLiveTextNewActivity;
import com.telrazo.news.view.activity.CBNNewsSearchActivity;
import com.telrazo.news.view.adpter.NewsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻模块
 *
 */
public class NewsPage extends BasePage implements ViewPager.OnPageChangeListener{
	/**
	 * Kept index-aligned with channels: index 0 holds a ChannelNewsPage and every later index
	 * holds a NewsListPage; onPageSelected and updateChannels cast by this rule.
	 */
	ArrayList<BasePage> pages = new ArrayList<BasePage>();
	protected ImageButton rightButton;
	protected ImageButton leftButton;
    /**
     * Index of the selected page; 0 means the ChannelNewsPage is showing.
     */
    int currentIndex = 0;
    AnimationDrawable titleAnimation;
	private ImageView channelMoreView;
	private View titleBar;
	TextView titleView;
	private NewsPagerAdapter pagerAdapter;
	
	private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private List<ChannelItem> channels = new ArrayList<ChannelItem>();

	public NewsPage(Context context) {
		super(context);
	}
	
	  
	/**
	 * Copies the elements into a list owned by this page, so later changes to the caller's list do
	 * not reach it.
	 */
	public NewsPage(Context context,ArrayList<ChannelItem> channels)
	{
		super(context);
		this.channels.clear();
		this.channels = new ArrayList<ChannelItem>();
		this.channels.addAll(channels);
	}

	@Override
	public void initData() {
		super.initData();
		// Position 0 is the ChannelNewsPage, so its static visibility flag is set only when that
		// tab is current.
		if(currentIndex == 0)
			ChannelNewsPage.isPageVisible = true;
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Before buildPages has filled pages, this lookup throws; the exception is printed and
		// ignored.
		try {
			pages.get(currentIndex).initListeners();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击事件处理
	 * @param view
	 */
	@Override
	protected void onViewClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.imgbtn_left:
				intent = new Intent(context, CBNLiveTextNewActivity.class);
				context.startActivity(intent);
				break;
			case R.id.imgbtn_right:
				intent = new Intent(context, CBNNewsSearchActivity.class);
				context.startActivity(intent);
				break;
			// Requires the context to be an Activity, because the cast is needed to call
			// startActivityForResult with request code 1000.
			case R.id.iv_channel_more:
				((Activity)context).startActivityForResult(new Intent(context, CBNChannelActivity.class),
						1000);
			    ((Activity)context).overridePendingTransition(R.anim.fade_form_up_to_down,
			    		android.R.anim.fade_out);
				break;
		}
	}
	long startTime,endTime;
	int pendingCount;
	/**
	 * 控件初始化
	 * @param inflater 解析xml
	 */
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.news_center_frame, null);
		titleBar = view.findViewById(R.id.title_bar);
		titleBar.setBackgroundColor(context.getResources().getColor(R.color.title_bar_home_bg));
        initViews(view);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
    	viewPager = (ViewPager) view.findViewById(R.id.pager);
		channelMoreView = (ImageView) view.findViewById(R.id.iv_channel_more);
	    channelMoreView.setOnClickListener(this);
	  //预加载一页
        viewPager.setOffscreenPageLimit(1);
        titleView.setOnTouchListener(new NoopTouchListener(this));
        titleBar.setOnTouchListener(new DoubleTapListener(this));
		return view;
	}
	
	protected void initViews(View view){
        this.rightButton = (ImageButton)view.findViewById(R.id.imgbtn_right);
        this.leftButton = (ImageButton)view.findViewById(R.id.imgbtn_left);
        this.rightButton.setImageResource(R.drawable.cbn_topbar_right_topbar);
        
        titleView = (TextView)view.findViewById(R.id.txt_title);
        titleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cbn_home_title));
        
        if(this.leftButton != null)
           this.leftButton.setOnClickListener(this);
        if(this.rightButton != null)
           this.rightButton.setOnClickListener(this);
        startTitleAnimation();
    }
	
	public void startTitleAnimation(){
		try {
			if(leftButton != null){
			    // The cast only works if this background resource is an AnimationDrawable;
			    // otherwise the catch below prints the error. setOneShot(false) makes it loop, and
			    // the isRunning check avoids restarting a running animation.
			    this.leftButton.setBackgroundResource(R.drawable.cbn_live_text_hompage);
			    titleAnimation = (AnimationDrawable) leftButton.getBackground();  
			    	titleAnimation.setOneShot(false); 
			    if (!titleAnimation.isRunning()) {
			    	titleAnimation.start(); 
			    	   
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initViews() {
		buildPages();
	}

	/**
	 * Needs at least one channel, because pages.get(0) is read without a check. Only the first
	 * page gets initViews and initData here; the others wait for onPageSelected.
	 */
	private void buildPages() {
		pages.clear();
		for (int i = 0; i < channels.size(); i++) {
			if(i == 0){
				pages.add(new ChannelNewsPage(context,channels.get(i)));
			}else{
				pages.add(new NewsListPage(context,channels.get(i)));
			}
		}
		pagerAdapter = new NewsPagerAdapter(context, pages);
		
		viewPager.removeAllViews();
    	viewPager.setAdapter(pagerAdapter);
    	tabIndicator.a(this);
    	pages.get(0).initViews();
    	pages.get(0).initData();
    	titleView.setVisibility(View.VISIBLE);
    	tabIndicator.a(viewPager);
    	tabIndicator.a(0);
    	loaded = true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Ignores positions that have no page, for example after pages has shrunk.
		if(position>=pages.size()){
			return;
		}
		BasePage page = null;
		// The casts check the position rule stated on pages.
		if(position!=0){
			page = (NewsListPage) pages.get(position);
			
		}else{
			page = (ChannelNewsPage) pages.get(position);
			ChannelNewsPage.isPageVisible = true;
		}
		// Calls initListeners on the page being left, then initData on the new page. initViews
		// runs only on a page's first visit, while loaded is still false.
		if(currentIndex<pages.size())  
		pages.get(currentIndex).initListeners();
		pages.get(position).initData();
		if(!page.loaded){
			page.initViews();
		}
		currentIndex = position;
		titleView.setVisibility(View.VISIBLE);
		System.gc();
	}
	
	/**
	 * Only stores the adapter; it is not attached to viewPager.
	 */
	public void setPagerAdapter(NewsPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}


	public List<ChannelItem> getChannels() {
		return channels;
	}


	/**
	 * Keeps the caller's list itself rather than a copy, unlike the constructor.
	 */
	public void setChannels(List<ChannelItem> channels) {
		this.channels = channels;
	}


	public ViewPager getViewPager() {
		return viewPager;
	}


	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	/**
	 * 栏目列表更新
	 * @param newchannels
	 * @param position
	 */
	public void updateChannels(ArrayList<ChannelItem> newchannels,int position) {
		channels.clear();
		ArrayList<BasePage> newPages = new ArrayList<BasePage>(); 
		for (int i = 0; i < newchannels.size(); i++) {
			channels.add(newchannels.get(i));
			if(i == 0){
				newPages.add(pages.get(0));
			}else{
				boolean flag = false;
				for(int j=1;j<pages.size();j++){
					if(newchannels.get(i).getName().equals(((NewsListPage)pages.get(j)).getChannel().getName())){
						newPages.add(pages.get(j));
						flag = true;
					}
				}
				if(!flag){
					newPages.add(new NewsListPage(context,newchannels.get(i)));
				}
			}
		}
		pages.clear();
		pages.addAll(newPages);
		pagerAdapter = new NewsPagerAdapter(context, newPages);
		viewPager.removeAllViews();
    	viewPager.setAdapter(pagerAdapter);
    	tabIndicator.a();
    	// A position of 1000 skips this call and leaves the selection as it is.
    	if(position != 1000){
    		tabIndicator.a(position);
    	}
	}
}
