package com.telrazo.news.richtext.callback;

/**
 * Tap on a link. Returning true consumes the tap; false lets the link open as usual.
 */
public interface OnUrlClickListener {
    boolean onUrlClick(String url);
}
