/*
 * Rich-text callback that marks each image holder as enabled once its width and height are bound,
 * then leaves the rest to the base callback.
 */
package com.telrazo.news.view.adpter;

import com.telrazo.news.richtext.ImageHolder;
import com.telrazo.news.richtext.callback.RichTextCallback;

class ImageHolderCallback extends RichTextCallback {
    ImageHolderCallback(NewsLinkedLiveTimelineNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageBound(ImageHolder holder, int width, int height) {
        holder.setEnabled(true);
        super.onImageBound(holder, width, height);
    }

    final NewsLinkedLiveTimelineNewAdapter adapter;
}
