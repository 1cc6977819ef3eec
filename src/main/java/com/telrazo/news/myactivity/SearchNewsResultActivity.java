/*
 * Searches news for the "key" extra between lastMToday, about one month back, and today, and lists
 * the results with load-more paging. init builds that range and starts the first
 * GetActiveNewsServer task. onPostExecute merges each result into searchResultList and advances
 * page, then dealJsonData builds the adapter on the first load or posts message 10 to mHandler on
 * a load-more. The background task reads searchResultList, page, today and lastMToday, while
 * onPostExecute writes them on the main thread. A click can finish the activity named by the
 * "source" extra, then jumps through CbnFunctionUtil.doJump.
 */
package com.telrazo.news.myactivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.base.SearchNewsResultAdapter;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.net.service.GetNewsListService;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.CbnFunctionUtil;
import com.telrazo.news.view.CustomListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 新闻搜索结果列表Activity
 * 
 */
public class SearchNewsResultActivity extends BaseActivity {

	LinkedList<CbnNews> searchResultList;
	private CustomListView mListView;
	private SearchNewsResultAdapter mAdapter;
	/**
	 * 返回按钮
	 */
	Button leftButton;
	/**
	 * 今天today、一个月前lastMToday
	 */
	String today = "", lastMToday = "";
	String key = "";
	/**
	 * 页码
	 */
	int page = 1;
	Intent intent;
	/**
	 * 处理加载更多的结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				mListView.onLoadMoreComplete();
				break;
			//加载更多
			case 10:
				if (mAdapter != null && Util.isNetworkAvailable(SearchNewsResultActivity.this)) {
					List<CbnNews> newNewsList = (List<CbnNews>) msg.obj;
					if (newNewsList != null && newNewsList.size() > 0) {
						// onPostExecute has already extended the list and handed it to the
						// adapter; this sets the same list again, and only when the new page had
						// items.
						mAdapter.setList(searchResultList);
					}
				}
				mListView.onLoadMoreComplete();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbn_search_news_result_activity);
		init();
	}

	private void init() {
		
		// The intent is kept in a field because the click listener later reads its "source" extra.
		intent = getIntent();
				
		searchResultList = new LinkedList<CbnNews>();
		mListView = (CustomListView) this
				.findViewById(R.id.cbn_search_news_result_list);
		leftButton = (Button) findViewById(R.id.cbn_search_result_leftButton);
		/**
		 * 标题名称
		 */
		TextView titleName = (TextView) findViewById(R.id.cbn_search_news_result_title_name);
		key = intent.getStringExtra("key");
		titleName.setText(key);
		//搜索范围为从一个月前到现在
		SimpleDateFormat dfDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		today = dfDay.format(new Date());
		// Characters 5 and 6 of the "yyyy-MM-dd HH:mm:ss" text hold the month; for example, "03"
		// parses to 3.
		int month = Integer.parseInt(today.substring(5, 7)) ;
		// January rolls back to "12" of the previous year. Day and time are copied from today,
		// with the day capped at the last day of the previous month.
		if (month - 1 == 0) {
			int year = Integer.parseInt(today.substring(0, 4)) - 1;
			lastMToday = year + "-" + "12" + today.substring(7);
		} else if ((month - 1) < 10) {
			// Months 2 to 10 give a one-digit previous month, which is zero-padded; for example,
			// month 5 becomes "04".
			lastMToday = today.substring(0, 5) + "0" + (month - 1)
					+ today.substring(7);
		} else {
			// Only months 11 and 12 reach here, giving "10" or "11".
			lastMToday = today.substring(0, 5) + (month - 1)
					+ today.substring(7);
		}
		// Clamping matters when today's day is past the end of the previous month, as with a 31st
		// that follows a 30-day month.
		lastMToday = clampDay(lastMToday);
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchNewsResultActivity.this.finish();
			}
		});
		getData(0);
	}
	/*
	 * 事件监听器listView用来做加载更多操作
	 */
	public synchronized void getData(int type) {
		// Only load-more is wired here; each call re-registers it and starts one fetch of the
		// given type.
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getData(2);
			}
		});
		refreshData(type);
	}

	private void refreshData(int type) {
		new GetActiveNewsServer(key, type).execute("");
	}

	/**
	 * Calendar months are zero-based, hence the minus one, and getActualMaximum counts leap years;
	 * a day of "31" in a 30-day month becomes "30", with the rest of the text kept.
	 */
	private static String clampDay(String date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(5, 7)) - 1, 1);
		int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (Integer.parseInt(date.substring(8, 10)) <= max) {
			return date;
		}
		return date.substring(0, 8) + max + date.substring(10);
	}

	/**
	 * 请求数据适配
	 */
	private void dealJsonData(LinkedList<CbnNews> list, int type) {
		switch (type) {
		//初始化
		case 0:
			// A null or empty first load builds no adapter, so later pages are added to
			// searchResultList but no adapter receives them.
			if (list != null && list.size() > 0) {
				setDate(list);
			}
			break;
		//刷新数据
		case 1:
			Message refreshMsg = mHandler.obtainMessage(11, list);
			mHandler.sendMessage(refreshMsg);
			break;
		//上拉加载更多
		case 2:
			Message loadMsg = mHandler.obtainMessage(10, list);
			mHandler.sendMessage(loadMsg);
			break;
		default:
			break;
		}
	}

	/**
	 * 新闻列表展示listView的数据适配
	 * 
	 * @param list
	 */
	private void setDate(LinkedList<CbnNews> list) {
		mAdapter = new SearchNewsResultAdapter(
				SearchNewsResultActivity.this, list);
		mListView.setAdapter(mAdapter);
		mListView.setSelector(R.drawable.list_item_bg);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/*
			 * 点击事件监听器，更具点击的position位置信息，和此新闻在列表中的位置，来跳转到对应的Activtiy浏览相关新闻
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// After a first load, list is the same object as searchResultList, so its size
				// grows with each appended page; position 1 opens index 0.
				if (position > 0 && position <= list.size()) {
					// When the inherited activity's class name equals the "source" extra, that
					// activity is finished before the jump; if the extra is missing, equals gets
					// null and returns false.
					if(activity != null && activity.getClass().getName().equals(intent.getStringExtra("source"))){
						activity.finish();
					}
					/*
					 * doJump方法包含跳转到不同类型的新闻Activity的逻辑
					 */
					CbnFunctionUtil.doJump(
							SearchNewsResultActivity.this,
							searchResultList.get(position - 1).getNewsType(),
							position-1, searchResultList,11);
				}
			}
		});
	}

	/**
	 * 异步线程请求获取数据
	 * 
	 * 
	 */
	private class GetActiveNewsServer extends
			AsyncTask<String, Integer, LinkedList<CbnNews>> {
		private String key = "";
		private int type = 0;

		public GetActiveNewsServer(String key, int type) {
			this.key = key;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			// Only the first search shows the loading indicator; load-more fetches run without it.
			if (type == 0) {
				// 显示进度条
				loadingShow();
			}
			super.onPreExecute();
		}

		@Override
		protected LinkedList<CbnNews> doInBackground(String... params) {
			LinkedList<CbnNews> list = new LinkedList<CbnNews>();
			// The first search asks for page 1, and each later request uses the page value current
			// when the task runs.
			GetNewsListService newsListService = new GetNewsListService();
			/*
			 * getSearchNewsResultList为请求新闻搜索列表接口
			 */
			list = (LinkedList<CbnNews>) newsListService.getSearchNewsResultList("search", "10",
					page + "", lastMToday, today, this.key);
			return list;
		}

		@Override
		protected void onPostExecute(LinkedList<CbnNews> result) {
			super.onPostExecute(result);
			if (type == 0) {
				// 关闭进度条
				loadingHide();
				// page moves to 2 after the first search even when result is null, so the next
				// load-more asks for page 2.
				page++;
			}
			if (result != null) {
				// Type 0 replaces the shared list and any other type appends. The whole accumulated
				// list is passed on, not just the new page.
				if (type == 0) {
					searchResultList = result;
				} else {
					searchResultList.addAll(result);
					if (result.size() > 0) {
						// For example, the first search sets page to 2 and a load-more requests 2
						// and raises it to 3; an empty page leaves it unchanged, so the same page
						// is requested again.
						page++;
					}
					if (mAdapter != null) {
						mAdapter.setList(searchResultList);
					}
				}
				dealJsonData(searchResultList, type);
			}
		}
	}

}
