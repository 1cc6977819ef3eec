package com.telrazo.ijkplayer.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel over a ViewPager: pages are made by the holders of a CBViewHolderCreator, a row
 * of dots marks the page shown, a(interval) turns the pages automatically (from the last back to
 * the first) and a touch holds the turning until the finger lifts.
 *
 * Calls: a(creator, data) sets the pages, a(int[]{normal, selected}) the dot images,
 * a(a.ALIGN_PARENT_RIGHT) the dot row's place, a(PageTransformer) the page animation,
 * a(OnItemClickListener) the tap listener; b() tells whether it is turning, a(long) starts and
 * c() stops the turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Where the row of dots sits; centred at the bottom until set. */
    public enum a {
        ALIGN_PARENT_RIGHT
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private List<T> data = new ArrayList<T>();
    private CBViewHolderCreator creator;
    private int[] indicatorRes;
    private OnItemClickListener itemClickListener;
    private boolean turning;
    private boolean heldByTouch;
    private long interval;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorBar = new LinearLayout(context);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        barParams.addRule(CENTER_HORIZONTAL);
        barParams.setMargins(margin, margin, margin, margin);
        addView(indicatorBar, barParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Sets the pages: one holder from the creator for each item of data. */
    public ConvenientBanner<T> a(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.data = datas != null ? datas : new ArrayList<T>();
        viewPager.setAdapter(new BannerAdapter());
        if (indicatorRes != null) {
            a(indicatorRes);
        }
        return this;
    }

    /** Dot images: [0] for the other pages, [1] for the page shown. */
    public ConvenientBanner<T> a(int[] pageIndicator) {
        indicatorRes = pageIndicator;
        indicatorBar.removeAllViews();
        dots.clear();
        if (pageIndicator == null || pageIndicator.length < 2 || data.size() < 2) {
            return this;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorBar.addView(dot);
            dots.add(dot);
        }
        markDot(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> a(a align) {
        LayoutParams params = (LayoutParams) indicatorBar.getLayoutParams();
        params.addRule(CENTER_HORIZONTAL, 0);
        params.addRule(ALIGN_PARENT_RIGHT);
        indicatorBar.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> a(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner<T> a(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    /** Whether the pages are turning automatically. */
    public boolean b() {
        return turning;
    }

    /** Turns to the next page every interval milliseconds. */
    public ConvenientBanner<T> a(long autoTurningTime) {
        removeCallbacks(turnTask);
        interval = autoTurningTime;
        turning = true;
        postDelayed(turnTask, interval);
        return this;
    }

    /** Stops the automatic turning. */
    public void c() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && turning) {
            heldByTouch = true;
            c();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && heldByTouch) {
            heldByTouch = false;
            a(interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void markDot(int position) {
        if (indicatorRes == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? indicatorRes[1] : indicatorRes[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View page = holder.a(getContext());
            holder.a(getContext(), position, data.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.a(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
