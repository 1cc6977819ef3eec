/*
 * Binds mListView of NewsLemmasFragment: bind finds the required view
 * id_stickynavlayout_innerscrollview in source and casts it to ListView, and unbind nulls the
 * field.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telrazo.news.R;

public class NewsLemmasFragment$$ViewBinder<T extends com.telrazo.news.view.activity.newsdetails.detailfragment.NewsLemmasFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The field name in the message labels the error when the view is missing.
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
    }
}
