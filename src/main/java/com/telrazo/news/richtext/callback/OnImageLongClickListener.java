package com.telrazo.news.richtext.callback;

import java.util.List;

/**
 * Long press on an image; returning true marks it handled.
 */
public interface OnImageLongClickListener {
    boolean imageLongClicked(List<String> imageUrls, int position);
}
