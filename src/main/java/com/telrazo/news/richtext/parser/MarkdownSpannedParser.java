/*
 * Turns Markdown text into a Spanned with the markdown library's MarkDown.fromMarkdown. It passes
 * no image getter, and it passes the TextView held since construction.
 */
package com.telrazo.news.richtext.parser;

import android.text.Spanned;
import android.widget.TextView;

import com.zzhoujay.markdown.MarkDown;

/**
 * Md 解析
 *
 */
public class MarkdownSpannedParser implements SpannedParser {
    private TextView textView;

    public MarkdownSpannedParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Spanned parse(String source) {
        return MarkDown.fromMarkdown(source, null, textView);
    }
}
