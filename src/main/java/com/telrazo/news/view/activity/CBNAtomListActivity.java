/*
 * Lists all columns and opens CBNAtomActivity for the one tapped. initViews requests the list with
 * the arguments 1000 and 1 and starts page analytics. onSuccess replaces atomList with the
 * returned list and only then creates and attaches the adapter and item listener. onItemClick
 * copies the tapped entry into a NewsAtomBean and sends it under "newsAtomBean", the key that
 * CBNAtomActivity reads. Analytics are restarted in onRestart and ended in onStop.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrezo.sdk.dplus.DplusScene;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsAtomAndNewsBean;
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.modle.GetNewsAtomAllModle;
import com.telrazo.news.modle.modleimpl.NewsAtomAllModleImpl;
import com.telrazo.news.view.adpter.NewsAtomAndNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有列的界面
 */
public class CBNAtomListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		GetNewsAtomAllModle.onGetNewsAtomAllListener {

	private ListView atomListView;
	private NewsAtomAllModleImpl atomListRequester;
	private List<NewsAtomAndNewsBean> atomList;
	private NewsAtomAndNewsAdapter atomListAdapter;

	@Override
	protected void initData() {
		setContentView(R.layout.cbn_atom_list_activity);
		initTitleBar();
		atomListView = (ListView)findViewById(R.id.cbn_atom_list_activity_listview);

	}

	@Override
	protected void initViews() {
		atomListRequester = new NewsAtomAllModleImpl();
		atomListRequester.loadNewsAtomAll(1000, 1, this);
		atomList = new ArrayList<NewsAtomAndNewsBean>();
		try {
			DplusScene.onPageStart("资讯号");
			DplusScene.setPageType("app");
			DplusScene.setPageCategory(",资讯号,");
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
			DplusScene.setPageCategory(",资讯号,");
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

	/**
	 * The adapter and item listener are set up only here, so the list stays empty and taps do
	 * nothing until a non-empty result arrives.
	 */
	private void initAdapter() {
		atomListAdapter = new NewsAtomAndNewsAdapter(this, atomList);
		atomListView.setAdapter(atomListAdapter);
		atomListView.setOnItemClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		
	}

	@Override
	protected void onLeftClick() {
		
	}

	@Override
	public void onSuccess(List<NewsAtomAndNewsBean> atomAndNewsList) {
		// An empty result returns before initAdapter, so no adapter is attached. An error result
		// is ignored in the same way.
		if (atomAndNewsList.size() == 0) {
			return;
		}
		atomList = atomAndNewsList;
		initAdapter();
	}

	@Override
	public void onError(String error) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the description, ID, logo, name and type are copied. The English name and notice
		// stay unset in the bean, and CBNAtomActivity uses them when it saves a subscription.
		NewsAtomBean atomBean = new NewsAtomBean();
		atomBean.setAtomDesc(atomList.get(position).getAtomDesc());
		atomBean.setAtomID(atomList.get(position).getAtomID());
		atomBean.setAtomLogo(atomList.get(position).getAtomLogo());
		atomBean.setAtomName(atomList.get(position).getAtomName());
		atomBean.setAtomType(atomList.get(position).getAtomType());
		 Intent intent = new Intent();
		 intent.setClass(CBNAtomListActivity.this, CBNAtomActivity.class);
		 Bundle bundle = new Bundle();
		 bundle.putSerializable("newsAtomBean",atomBean);
		 intent.putExtras(bundle);
		 startActivity(intent);
	}
	
	

}
