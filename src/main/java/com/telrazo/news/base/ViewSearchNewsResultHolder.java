/*
 * Holds the title and time TextViews of one search-result row.
 */
package com.telrazo.news.base;

import android.widget.TextView;

class ViewSearchNewsResultHolder {

    public TextView title;   // 标题
    public TextView time;
}
