/*
 * View-based pager adapter where each BasePage supplies its root view as the page: instantiateItem
 * adds that view to the CustomViewPager and returns it as the key, isViewFromObject matches by
 * identity, and destroyItem removes the same view.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.base.common.ui.CustomViewPager;
import com.telrazo.news.base.BasePage;

import java.util.ArrayList;

public class HomePagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<BasePage> pages;
	

	public HomePagerAdapter(Context context,ArrayList<BasePage> pages2) {
		super();
		this.context = context;
		this.pages=pages2;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return object == view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The container must be a CustomViewPager, or the cast throws.
		CustomViewPager pager = (CustomViewPager) container;
		pager.removeView(pages.get(position).getRootView());
	}
	@Override
	public Object instantiateItem(View container, int position) {
		CustomViewPager pager = (CustomViewPager) container;
		pager.addView(pages.get(position).getRootView(), 0);
		return pages.get(position).getRootView();
	}

}
