/*
 * Looks up the three views that CBNNewsDetailsActivity marks with @Bind inside the given source
 * and stores each on its matching field, and unbind clears those fields again.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.news.R;

public class CBNNewsDetailsActivity$$ViewBinder<T extends com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.id_pagersliding_tabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.id_pagersliding_tabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.id_stick, "field 'stickyNavLayout'");
    target.stickyNavLayout = finder.castView(view, R.id.id_stick, "field 'stickyNavLayout'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.stickyNavLayout = null;
  }
}
