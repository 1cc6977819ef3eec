/*
 * ButterKnife binder for NewsRelatesFragment. bind looks up the inner scroll view id in the source
 * and casts it into mListView, and unbind sets that field back to null.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telrazo.news.R;

public class NewsRelatesFragment$$ViewBinder<T extends com.telrazo.news.view.activity.newsdetails.detailfragment.NewsRelatesFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and its error names the
        // field description given here.
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
    }
}
