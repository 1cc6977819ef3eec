package com.telrazo.news.richtext;

import android.graphics.Color;

/**
 * A link of the rich text and its look; a link-fix callback may change any of it before the link
 * span is made.
 */
public class UrlInfo {
    private String url;
    private int color = Color.parseColor("#4a90e2");
    private boolean underline = true;

    public UrlInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
}
