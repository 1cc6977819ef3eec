/*
 * Loads recommended news into a CustomListView: the first page at start, then more through
 * pull-to-refresh and load-more. Each fetch runs in a GetActiveNewsServer task, and its result
 * goes through dealJsonData. The first load builds the adapter directly, while refresh and
 * load-more results are posted to mHandler as messages 11 and 10 and merged there. The task, the
 * handler and the item-click listener share recommendNewsList and page; page is read on the
 * background thread and changed on the main thread.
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

import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.base.RecommendListAdapter;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.net.service.GetNewsListService;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.CbnFunctionUtil;
import com.telrazo.news.view.CustomListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 推荐阅读列表Activity
 * 
 *
 */
public class RecommendNewsActivity extends BaseActivity {
	/**
	 * 标题栏返回按钮
	 */
	Button leftButton;
	/**
	 * 推荐列表类
	 */
	private RecommendListAdapter mAdapter;
	/**
	 * 推荐新闻列表
	 */
	private LinkedList<CbnNews> recommendNewsList;
	/**
	 * 推荐新闻列表展示listView
	 */
	private CustomListView mListView;
	/**
	 * 页码
	 */
	int page = 1;
	/**
	 * 处理刷新和加载更多的结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 10 appends a load-more page and message 11 replaces the list after a
			// refresh; obj holds only the fetched page.
			switch (msg.what) {
			case 9:
				mListView.onRefreshComplete();
				mListView.onLoadMoreComplete();
				break;
			//加载更多
			case 10:
				// If the device is offline when the message is handled, the fetched page is
				// dropped and page stays as it is, but the load-more indicator is still closed
				// below.
				if (mAdapter != null && Util.isNetworkAvailable(RecommendNewsActivity.this)) {
					List<CbnNews> newNewsList = (List<CbnNews>) msg.obj;
					if (newNewsList != null && newNewsList.size() > 0) {
						// The new page is appended to recommendNewsList here on the main thread,
						// and the adapter gets the extended list.
						recommendNewsList.addAll(newNewsList);
						mAdapter.setList(recommendNewsList);
						// page advances only when a page arrived.
						page++;
					}
				}
				mListView.onLoadMoreComplete();
				break;
			//下拉刷新
			case 11:
				if (mAdapter != null && Util.isNetworkAvailable(RecommendNewsActivity.this)) {
					List<CbnNews> newNewsList = (List<CbnNews>) msg.obj;
					if (newNewsList != null && newNewsList.size() > 0) {
						// A new list object replaces the old one, and the click listener reads the
						// field, so clicks index the refreshed items; a null or empty refresh
						// keeps the old list.
						recommendNewsList = new LinkedList<CbnNews>();
						recommendNewsList.addAll(newNewsList);
						mAdapter.setList(recommendNewsList);
					}
				}
				mListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbn_recommend_activity);
		init();
	}
	private void init(){
		
		recommendNewsList = new LinkedList<CbnNews>();
		
		leftButton = (Button) findViewById(R.id.leftButton);
		mListView = (CustomListView) this
				.findViewById(R.id.cbn_recommend_list);
		//标题栏返回按钮动作
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RecommendNewsActivity.this.finish();
			}
		});
		getData(0);
	}
	/*
	 * 事件监听器listView用来做下拉刷新和加载更多操作
	 */
	public synchronized void getData(int type) {
		// Every call re-registers both listeners, which call back with 1 for refresh and 2 for
		// load-more, and then starts one fetch of the given type.
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData(1);
			}
		});
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getData(2);
			}
		});
		refreshData(type);
	}
	/**
	 * 新闻列表展示listView的数据适配
	 * @param list
	 */
	private void setDate(LinkedList<CbnNews> list) {
		// The adapter gets the same list object that dealJsonData stored in recommendNewsList.
		mAdapter = new RecommendListAdapter(RecommendNewsActivity.this, list);
		mListView.setAdapter(mAdapter);
		mListView.setSelector(R.drawable.list_item_bg);
		//设置新闻点击事件时间
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/*
			 * 点击事件监听器，更具点击的position位置信息，和此新闻在列表中的位置，来跳转到对应的Activtiy浏览相关新闻
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are one ahead of list indexes: position 1 opens index 0, and position
				// 0 or any position past the last item does nothing.
				if (position > 0 && position <= recommendNewsList.size()) {
					if (!"13".equals(recommendNewsList.get(position - 1).getNewsType())
							&&!"113".equals(recommendNewsList
									.get(position - 1).getNewsType())) {
						/*
						 * doJump方法包含跳转到不同类型的新闻Activity的逻辑
						 */
						CbnFunctionUtil.doJump(RecommendNewsActivity.this,
								recommendNewsList.get(position - 1)
										.getNewsType(), position - 1,
								recommendNewsList, 11);
					} else {
						// Types "13" and "113" open LinkedActivity, with the item's outer URL,
						// title, thumbnail, source news id and type as extras.
						Intent intent = new Intent(
								RecommendNewsActivity.this,
								LinkedActivity.class);
						intent.putExtra("outerUrl",
								recommendNewsList.get(position - 1)
										.getOuterURL());
						intent.putExtra("newsTitle",
								recommendNewsList.get(position - 1)
										.getNewsTitle());
						intent.putExtra("newsThumb",
								recommendNewsList.get(position - 1)
										.getNewsThumb());
						intent.putExtra("nid", recommendNewsList.get(position - 1)
								.getSourceNews());
						intent.putExtra("ntype",
								recommendNewsList.get(position - 1).getNewsType());
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 请求数据适配
	 */
	private void dealJsonData(LinkedList<CbnNews> list, int type) {
		switch (type) {
		//初始化
		case 0:
			// A null or empty first load leaves mAdapter null, so mHandler ignores every later
			// refresh and load-more result.
			if (list != null && list.size() > 0) {
				recommendNewsList = list;
				setDate(list);
			}
			break;
		//下拉刷新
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
	 * 刷新数据
	 */
	private void refreshData(int type) {
		new GetActiveNewsServer(type).execute("");
	}

	/**
	 * 异步线程请求获取数据
	 *
	 */
	private class GetActiveNewsServer extends
			AsyncTask<String, Integer, LinkedList<CbnNews>> {
		private int type;

		public GetActiveNewsServer(int type) {
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			//显示进度条
			loadingShow();
			super.onPreExecute();
		}

		@Override
		protected LinkedList<CbnNews> doInBackground(String... params) {
			LinkedList<CbnNews> list = new LinkedList<CbnNews>();
			// A refresh always asks for page 1; the first load and load-more ask for the current
			// page. For example, the first load requests 1 and sets page to 2, a load-more
			// requests 2 and the handler raises page to 3, and a refresh requests 1 and resets
			// page to 2.
			GetNewsListService newsListService = new GetNewsListService();
			/*
			 * getRecommendNews为请求新闻列表接口
			 */
			list = (LinkedList<CbnNews>) newsListService.getRecommendNews("channellist", "10",(type==1?1:page)+"",type,"1417");
			// Only the fetched page is returned. The shared list is replaced or extended on the
			// main thread, in dealJsonData for type 0 and in mHandler for types 1 and 2.
			return list;
		}

		@Override
		protected void onPostExecute(LinkedList<CbnNews> result) {
			super.onPostExecute(result);
			//关闭进度条
			loadingHide();
			// A null result skips all merging and leaves page unchanged, while the loading
			// indicator is hidden either way.
			if(result!=null){
			dealJsonData(result, type);
			// The first load and a refresh read page 1; a load-more's page advances in the handler.
			if(type!=2){
			page = 2;
			}
			}
		}

	}
}
