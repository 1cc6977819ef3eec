/*
 * Converts source text into a Spanned; HtmlSpannedParser and MarkdownSpannedParser implement it.
 */
package com.telrazo.news.richtext.parser;

import android.text.Spanned;

/**
 * 文本解析为 Spanned
 *
 */
public interface SpannedParser {

    Spanned parse(String source);

}
