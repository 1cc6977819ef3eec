/*
 * A URLSpan whose color and underline come from a UrlInfo rather than the default link style. A
 * click goes to the URL listener first and falls back to URLSpan's own handling only when the
 * listener is missing or returns false. A long press returns true only when a listener exists and
 * reports that it handled the URL.
 */
package com.telrazo.news.richtext.spans;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.telrazo.news.richtext.UrlInfo;
import com.telrazo.news.richtext.callback.OnUrlClickListener;
import com.telrazo.news.richtext.callback.OnUrlLongClickListener;

/**
 * URL Span
 *
 */
@SuppressLint("ParcelCreator")
public class LongClickableURLSpan extends URLSpan implements LongClickableSpan {

    private final UrlInfo urlInfo;
    private final OnUrlClickListener clickListener;
    private final OnUrlLongClickListener longClickListener;

    public LongClickableURLSpan(UrlInfo urlInfo) {
        this(urlInfo, null, null);
    }

    public LongClickableURLSpan(UrlInfo urlInfo, OnUrlClickListener clickListener,
                                OnUrlLongClickListener longClickListener) {
        // The URL is taken from urlInfo once here; later edits to urlInfo's URL do not change
        // getURL.
        super(urlInfo.getUrl());
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.urlInfo = urlInfo;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link appearance entirely: color and underline are read from
        // urlInfo on every redraw.
        ds.setColor(urlInfo.getColor());
        ds.setUnderlineText(urlInfo.isUnderline());
    }

    @Override
    public void onClick(View widget) {
        // With no listener, or when the listener returns false, the URLSpan's default handling
        // runs.
        if (clickListener == null || !clickListener.onUrlClick(getURL())) {
            super.onClick(widget);
        }
    }

    @Override
    public boolean onLongClick(View widget) {
        return longClickListener != null && longClickListener.urlLongClick(getURL());
    }

}
