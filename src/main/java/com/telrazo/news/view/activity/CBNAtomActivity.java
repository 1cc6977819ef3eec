/*
 * Shows one column's header and a paged list of its news, and stores or deletes a local
 * subscription to it. initViews reads the NewsAtomBean sent under "newsAtomBean", binds the header
 * and requests page 1 with 25 items. It then marks the column subscribed if any stored
 * AtomCollects row has the same ID. Pull-down requests page 1 tagged TYPE_REFRESH, and pull-up
 * requests the next page tagged TYPE_LOAD_MORE. onSuccess replaces or appends to newsList by that
 * tag, and onError rolls the page back. newsList is the list the adapter was built on, so
 * notifyDataSetChanged shows each change. Page analytics start in initViews and onRestart and end
 * in onStop.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.talrezo.sdk.dplus.DplusScene;
import com.squareup.picasso.Picasso;
import com.telrazo.greendao.AtomCollects;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.bean.NewsAtomNewsBean;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.modle.GetNewsAtomNewsModle;
import com.telrazo.news.modle.modleimpl.NewsAtomNewsModleImpl;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.view.adpter.NewsAtomNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专栏界面
 */
public class CBNAtomActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, GetNewsAtomNewsModle.onGetNewsAtomNewsModleListener {
	/**
	 * The loader gets these tags and passes them back to onSuccess and onError, where they choose
	 * between replacing and appending.
	 */
	private static final int TYPE_LOAD_MORE = 0;
	private static final int TYPE_REFRESH = 1;

	private NewsAtomBean atomBean;
	private CircleImageView atomLogoView;
	private TextView atomNameView;
	private TextView atomDescView;
	private Button subscribeButton;
	private PullToRefreshListView newsListView;

	private List<NewsAtomNewsBean> newsList;
	private List<AtomCollects> subscribedAtoms;
	private NewsAtomNewsAdapter newsAdapter;
	private NewsAtomNewsModleImpl newsAtomRequester;
	/**
	 * A 1-based number for the page last requested. Refresh sets it back to 1, pull-up increments
	 * it, and a failed load-more decrements it.
	 */
	private int pageIndex;
	private boolean subscribed = false;

	@Override
	protected void initData() {

		setContentView(R.layout.cbn_atom_activity);
		initTitleBar();

		atomLogoView = (CircleImageView)findViewById(R.id.cbn_news_details_news_AtomLogo);
		atomNameView = (TextView)findViewById(R.id.cbn_news_details_news_AtomName);
		atomDescView = (TextView)findViewById(R.id.cbn_news_details_news_AtomDesc);
		subscribeButton = (Button)findViewById(R.id.cbn_news_details_news_Atom_Dingyue);
		newsListView = (PullToRefreshListView)findViewById(R.id.cbn_news_details_news_Refresh);
		newsListView.setPullLoadEnabled(true);
		newsListView.setScrollLoadEnabled(false);
		newsListView.getRefreshableView().setOnItemClickListener(this);
		newsListView.setOnRefreshListener(this);

		newsAtomRequester = new NewsAtomNewsModleImpl();
		newsList = new ArrayList<NewsAtomNewsBean>();
		newsAdapter = new NewsAtomNewsAdapter(this, newsList);
		newsListView.getRefreshableView().setAdapter(newsAdapter);
		subscribeButton.setOnClickListener(this);
		subscribedAtoms = new ArrayList<AtomCollects>();
		pageIndex = 1;

	}

	@Override
	protected void initViews() {
		atomBean = (NewsAtomBean) getIntent().getSerializableExtra("newsAtomBean");

		bindAtomHeader();
		// The first load is tagged TYPE_LOAD_MORE, so its items are appended to the still empty
		// newsList. This ends the same way as a refresh of page 1.
		newsAtomRequester.loadNewsAtomNews(atomBean.getAtomID(), 25, pageIndex, TYPE_LOAD_MORE, this);

		subscribedAtoms = DaoProvider.getAtomCollectsStore().loadAll();
		// Every stored subscription is checked, and any row with a matching ID switches the button
		// to its subscribed state.
		for (int i = 0; i < subscribedAtoms.size(); i++) {
			if (atomBean.getAtomID() == subscribedAtoms.get(i).getAtomID()) {

				subscribeButton.setText("已订阅");
				subscribed = true;
			}
		}
		try {
			DplusScene.onPageStart("资讯号");
			DplusScene.setPageType("app");
			
			DplusScene.setPageCategory(",资讯号,正文");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			DplusScene.onPageStart("资讯号");
			DplusScene.setPageType("app");
			DplusScene.setPageCategory(",资讯号,正文");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("AppID", "100");
			
			DplusScene.onPageEnd("资讯号", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onLeftClick() {
		
		
	}
	@Override
	public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		newsAtomRequester.loadNewsAtomNews(atomBean.getAtomID(), 25, pageIndex, TYPE_REFRESH, this);

	}

	@Override
	public void onPullUpRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, after two pull-ups pageIndex is 3. If that request fails, onError sets it
		// back to 2, so the next pull-up asks for page 3 again.
		pageIndex++;
		newsAtomRequester.loadNewsAtomNews(atomBean.getAtomID(), 25, pageIndex, TYPE_LOAD_MORE, this);

	}

	// 接口回调
	@Override
	public void onSuccess(List<NewsAtomNewsBean> newsAtomList, int type) {
		stopRefreshing();
		// A null or empty result still stops both refresh indicators but leaves newsList as it
		// was. A refresh that returns nothing keeps the old items, and an empty load-more keeps
		// pageIndex advanced.
		if (newsAtomList == null || newsAtomList.size() == 0) {
			return;
		}
		if (type == TYPE_REFRESH) {
			// Clearing first makes the list hold only the newly returned first page.
			newsList.clear();
			for (int i = 0; i < newsAtomList.size(); i++) {
				newsList.add(newsAtomList.get(i));
			}
		} else if (type == TYPE_LOAD_MORE) {
			for (int i = 0; i < newsAtomList.size(); i++) {
				newsList.add(newsAtomList.get(i));
			}
		}
		refreshAdapter();
	}

	@Override
	public void onError(String error, int TYPE) {
		stopRefreshing();
		// Only load-more failures beyond page 1 undo the increment. A failed refresh leaves
		// pageIndex at 1.
		if (TYPE == TYPE_LOAD_MORE && pageIndex > 1) {
			pageIndex--;
		}
	}

	private void refreshAdapter() {
		setRefreshTime();
		// initData already creates the adapter, so this branch only rebuilds it when it is null.
		if (newsAdapter == null) {
			newsAdapter = new NewsAtomNewsAdapter(this, newsList);
			newsListView.getRefreshableView().setAdapter(newsAdapter);
		}
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {

		case R.id.cbn_news_details_news_Atom_Dingyue:
			// This toggles between deleting and inserting a row built from atomBean. The atom type
			// is parsed with Integer.valueOf, so a type that is not a number throws before the
			// store call. The catch then shows the failure toast and leaves subscribed and the
			// button text unchanged.
			if (subscribed) {
				try {
					DaoProvider.getAtomCollectsStore().delete(new AtomCollects(atomBean.getAtomID(),
							Integer.valueOf(atomBean.getAtomType()), atomBean.getAtomName(), atomBean.getEnglishName(),
							atomBean.getAtomLogo(), atomBean.getAtomDesc(), atomBean.getAtomNotice()));
					subscribed = false;
					subscribeButton.setText("订阅");
					showToast("取消订阅成功！");
				} catch (Exception e) {
					showToast("取消订阅失败");
				}

			} else {
				try {

					DaoProvider.getAtomCollectsStore().insertOrReplace(new AtomCollects(atomBean.getAtomID(),
							Integer.valueOf(atomBean.getAtomType()), atomBean.getAtomName(), atomBean.getEnglishName(),
							atomBean.getAtomLogo(), atomBean.getAtomDesc(), atomBean.getAtomNotice()));
					subscribed = true;
					subscribeButton.setText("已订阅");
					showToast("订阅成功！");
				} catch (Exception e) {
					showToast("订阅失败");
				}

			}
			break;
		}
	}

	private void bindAtomHeader() {
		// ImageUrlBuilder builds the logo URL from the stored logo and the argument 2. If Picasso
		// cannot load it, the default avatar drawable is shown instead.
		Picasso.with(this).load(ImageUrlBuilder.atomImageUrl(atomBean.getAtomLogo(), 2)).error(R.drawable.cbn_news_details_avatar_defaultpic)
				.into(atomLogoView);
		atomNameView.setText(atomBean.getAtomName());
		atomDescView.setText(atomBean.getAtomDesc());
	}

	private void setRefreshTime() {
		String pullUpLabel = DateUtil.getCurrentTimeText();
		newsListView.setLastUpdatedLabel(pullUpLabel);
	}

	// =============================== item点击============================================
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is used directly as an index into newsList to pick the news type, ID,
		// entity data and entity flag for navigation.
		NewsNavigator.openNewsDetailByFlag(this, newsList.get(position).getNewsType(), newsList.get(position).getNewsID(),
				newsList.get(position).getEntityNews(), newsList.get(position).getIsEntity());

	}

	private void stopRefreshing() {
		// Both completion calls are made because either pull direction may have started the
		// request. Both onSuccess and onError call this.
		newsListView.onPullDownRefreshComplete();
		newsListView.onPullUpRefreshComplete();
	}

}
