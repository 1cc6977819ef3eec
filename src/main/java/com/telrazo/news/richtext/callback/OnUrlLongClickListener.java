package com.telrazo.news.richtext.callback;

/**
 * Long press on a link; returning true marks it handled.
 */
public interface OnUrlLongClickListener {
    boolean urlLongClick(String url);
}
