/*
 * Pager adapter over a given list of views, each view serving as its own key. The last page's
 * guide_3 view gets a click listener built with this adapter, and goHome leaves for
 * CBNHomeActivity. saveState returns null and restoreState ignores its input, so no pager state is
 * kept.
 */
package com.telrazo.news.view.adpter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrazo.news.R;
import com.telrazo.news.view.activity.CBNHomeActivity;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

//界面列表
private List<View> views;
private Activity activity;

public ViewPagerAdapter(List<View> views, Activity activity){
this.views = views;
this.activity = activity;
}

//销毁position位置的界面
@Override
public void destroyItem(View container, int position, Object object) {
((ViewPager) container).removeView(views.get(position));

}

@Override
public void finishUpdate(View container) {

}

@Override
public int getCount() {
// A null list counts as zero pages.
if (views != null)
{
return views.size();
}

return 0;
}

//初始化position位置的界面
@Override
public Object instantiateItem(View container, int position) {

((ViewPager) container).addView(views.get(position), 0);

// guide_3 is looked up through the whole container, and only when the last page is added.
if (position == views.size() - 1)
{
View mStartWeiboImageButton = container
.findViewById(R.id.guide_3);

mStartWeiboImageButton.setOnClickListener(new PagerClickListener(this));
}


return views.get(position);
}

/**
 * Starts CBNHomeActivity and finishes the host activity, removing it from the back stack.
 */
final void goHome()
{
// 跳转
	Intent intent = new Intent(activity, CBNHomeActivity.class);
	activity.startActivity(intent);
	activity.finish();
	return;
}



@Override
public boolean isViewFromObject(View view, Object object) {
return (view == object);
}

@Override
public void restoreState(Parcelable state, ClassLoader loader) {

}

@Override
public Parcelable saveState() {
return null;
}

@Override
public void startUpdate(View container) {

}

}
