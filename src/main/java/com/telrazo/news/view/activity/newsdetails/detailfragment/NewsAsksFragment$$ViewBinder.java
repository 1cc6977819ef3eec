/*
 * Binds the fragment's list field. It finds the required inner scroll view in the layout, casts it
 * to ListView and stores it in mListView, and unbind sets the field back to null. A missing or
 * wrongly typed view makes binding throw, with the field name in the message.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telrazo.news.R;

public class NewsAsksFragment$$ViewBinder<T extends com.telrazo.news.view.activity.newsdetails.detailfragment.NewsAsksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
