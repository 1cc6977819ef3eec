/*
 * Shows a one-page pager that holds the guide picture. Tapping the picture and pressing Back both
 * call goHome, which starts HomeActivity and closes this screen.
 */
package com.telrazo.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrazo.news.R;
import com.telrazo.news.myactivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide of the older start: its page shows the guide picture; a tap on it (or Back)
 * opens HomeActivity, where the teach overlay then ends the first run.
 */
public class GuideActivity extends BaseActivity {

	/**
	 * These are the pages the adapter serves by position; the list's size is the page count, here
	 * one.
	 */
	private final List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbn_guide_activity);

		View page = LayoutInflater.from(this).inflate(R.layout.guide_three, null);
		ImageView guideImage = (ImageView) page.findViewById(R.id.guide_3);
		guideImage.setImageResource(R.drawable.guide_3_new);
		guideImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		pageViews.add(page);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page object is the view itself, added to the pager's container, so
				// isViewFromObject can compare by identity.
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	private void goHome() {
		startActivity(new Intent(this, HomeActivity.class));
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		// Finishing removes the guide from the back stack, so Back from HomeActivity does not
		// return here.
		finish();
	}

	/**
	 * Back does not simply close the guide; it leads on to the home screen like a tap does.
	 */
	@Override
	public void onBackPressed() {
		goHome();
	}
}
