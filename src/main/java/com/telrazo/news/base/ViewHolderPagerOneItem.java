/*
 * Holds the single title TextView of one item row.
 */
package com.telrazo.news.base;

import android.widget.TextView;

class ViewHolderPagerOneItem {

    public TextView title;
}
