/*
 * Shows a single guide page in a ViewPager, loads its image with Picasso, and offers goHome to
 * move on to the home screen. Page changes only record the selected index. The indicator-dot
 * helpers keep pointImages and currentPoint in step with a page index, and they depend on the
 * layout holding one ImageView child per page.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.view.adpter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CBNGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    List<View> pageViews;
    private ImageView[] pointImages;
    private int currentPoint;
    int currentPage;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_guide_activity);
        initGuidePages();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    private void initGuidePages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        pageViews.add(inflater.inflate(R.layout.guide_three, null));

        ImageView guideImage3 = (ImageView) pageViews.get(0).findViewById(R.id.guide_3);
        try {
            // Decodes as RGB_565 and bypasses Picasso's memory cache for both reading and storing,
            // which lowers the memory the large guide image holds. An OutOfMemoryError here
            // triggers a garbage collection instead of a crash.
            Picasso.with(this).load(R.drawable.guide_3_new)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565).into(guideImage3);
        } catch (OutOfMemoryError e) {
            System.gc();
        }

        adapter = new ViewPagerAdapter(pageViews, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(new GuideSwipeTouchListener(this));
    }

    final void goHome() {
        // Finishing after starting the home activity takes the guide off the back stack.
        startActivity(new Intent(this, CBNHomeActivity.class));
        finish();
    }

    private void initPoints() {
        LinearLayout point = (LinearLayout) findViewById(R.id.rl_point);
        // Requires rl_point to have at least pageViews.size() children, each an ImageView, or the
        // cast or setImageResource fails. The first dot gets the gray drawable and the rest get
        // blue.
        pointImages = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            pointImages[i] = (ImageView) point.getChildAt(i);
            pointImages[i].setImageResource(R.drawable.guide_point_blue);
        }
        currentPoint = 0;
        pointImages[currentPoint].setImageResource(R.drawable.guide_point_gray);
    }

    private void setCurrentPoint(int position) {
        // Ignores indexes outside the page range and repeats of the current dot; otherwise it
        // swaps drawables so only the new position is gray.
        if (position < 0 || position > pageViews.size() - 1 || currentPoint == position) {
            return;
        }
        pointImages[position].setImageResource(R.drawable.guide_point_gray);
        pointImages[currentPoint].setImageResource(R.drawable.guide_point_blue);

        currentPoint = position;
    }

    @Override
    protected void onLeftClick() {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }
}
