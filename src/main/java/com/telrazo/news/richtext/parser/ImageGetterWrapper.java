/*
 * Returns the Drawable to show for an image source string.
 */
package com.telrazo.news.richtext.parser;

import android.graphics.drawable.Drawable;

/**
 * 图片获取
 *
 */
public interface ImageGetterWrapper {

    /**
     * May return null; SpanProcessor then substitutes a transparent placeholder.
     */
    Drawable fetchDrawable(String source);

}
