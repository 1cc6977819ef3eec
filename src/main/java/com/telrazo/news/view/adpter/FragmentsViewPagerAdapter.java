/*
 * Pager adapter that serves a given list of BaseFragment pages, each page titled by its fragment's
 * getTitle.
 */
package com.telrazo.news.view.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.telrazo.news.view.fragments.BaseFragment;

import java.util.List;

public class FragmentsViewPagerAdapter extends FragmentPagerAdapter{
		  
		    private List<? extends BaseFragment> fragments;  
		   
		  
		    public FragmentsViewPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {  
		        super(fm);  
		        this.fragments = fragments;
		    }  

		    @Override  
		    public CharSequence getPageTitle(int position){  
		        // A null list or a position past the end yields an empty title; getItem and
		        // getCount have no such guard and need a non-null list.
		        return fragments == null || position >= fragments.size() ?  "" : fragments.get(position).getTitle(); 
		    } 
		  
		    @Override  
		    public Fragment getItem(int position) {  
		        return fragments.get(position);  
		    }  
		  
		    @Override  
		    public int getCount() {  
		        return fragments.size();  
		    }  
		    @Override  
		    public Object instantiateItem(ViewGroup container, int position) {  
		        // Delegates to FragmentPagerAdapter, which reuses the fragment already attached
		        // for this position or adds the one from getItem.
		        Fragment fragment = (Fragment) super.instantiateItem(container, position);  
		        return fragment;  
		    }  
		}
