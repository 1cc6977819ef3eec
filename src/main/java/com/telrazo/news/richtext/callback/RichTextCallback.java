package com.telrazo.news.richtext.callback;

import com.telrazo.news.richtext.ImageHolder;

/**
 * Told when an image of the rich text has loaded, with the image's own size. The default sizes
 * the image to the holder's maximum width (the text view's width), keeping its proportions and
 * never enlarging it; a subclass may change the holder (size, enabled) before or instead.
 */
public class RichTextCallback {

    public void onImageBound(ImageHolder holder, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int maxWidth = holder.getMaxWidth();
        if (maxWidth > 0 && width > maxWidth) {
            holder.setWidth(maxWidth);
            holder.setHeight((int) ((long) height * maxWidth / width));
        } else {
            holder.setWidth(width);
            holder.setHeight(height);
        }
    }
}
