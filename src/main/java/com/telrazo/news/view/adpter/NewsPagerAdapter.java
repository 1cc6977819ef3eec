/*
 * View-based pager adapter over BasePage objects: each page's root view is added to the ViewPager
 * at index 0 and returned as its key, which isViewFromObject matches by identity.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrazo.news.base.BasePage;
import com.telrazo.news.view.page.ChannelNewsPage;
import com.telrazo.news.view.page.NewsListPage;

import java.util.ArrayList;

public class NewsPagerAdapter extends PagerAdapter {

	private ArrayList<BasePage> pages;

	public NewsPagerAdapter(Context context, ArrayList<BasePage> pages2) {
		super();
		this.pages = pages2;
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
		// Positions at or past the list's current size are ignored, so tearing down a page that is
		// no longer in the list does not index out of range.
		if (position<pages.size()) {
			ViewPager pager = (ViewPager) container;
			pager.removeView(pages.get(position).getRootView());
		}

	}
	
	@Override
    public CharSequence getPageTitle(int position) {
		
		// Any page other than a ChannelNewsPage is cast to NewsListPage, so another BasePage type
		// here throws ClassCastException.
		if(pages.get(position) instanceof ChannelNewsPage){
			return ((ChannelNewsPage)pages.get(position)).getTitle();
		}else{
			return ((NewsListPage)pages.get(position)).getTitle();
		}
        
    }
	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager pager = (ViewPager) container;
		pager.addView(pages.get(position).getRootView(), 0);
		
		return pages.get(position).getRootView();
	}

}
