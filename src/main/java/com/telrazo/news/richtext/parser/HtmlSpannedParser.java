/*
 * Turns an HTML string into a Spanned using Android's Html.fromHtml. It passes no image getter,
 * and it passes the tag handler given at construction.
 */
package com.telrazo.news.richtext.parser;

import android.text.Html;
import android.text.Spanned;

/**
 * Html 解析
 *
 */
public class HtmlSpannedParser implements SpannedParser {
    private Html.TagHandler tagHandler;

    public HtmlSpannedParser(Html.TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    @Override
    public Spanned parse(String source) {
        return Html.fromHtml(source, null, tagHandler);
    }
}
