package com.telrazo.news.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The expanded list of the stock screens (com.telrazo.news.stock.widget.MyListView) under the name
 * the older quote screen uses.
 */
public class MyListView extends com.telrazo.news.stock.widget.MyListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
