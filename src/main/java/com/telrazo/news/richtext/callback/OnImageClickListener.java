package com.telrazo.news.richtext.callback;

import java.util.List;

/**
 * Tap on an image: all image sources of the text in order, and the position of the tapped one.
 */
public interface OnImageClickListener {
    void onImageClick(List<String> imageUrls, int position);
}
