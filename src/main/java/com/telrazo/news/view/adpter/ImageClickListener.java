/*
 * Opens the full-screen image viewer when an image in rich text is tapped. It joins every image
 * URL into one comma-separated string and passes it, with the tapped index, to the viewer screen.
 * It uses the context of the adapter given at construction to start that screen.
 */
package com.telrazo.news.view.adpter;

import android.content.Intent;

import com.telrazo.news.richtext.callback.OnImageClickListener;
import com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity;

import java.util.List;

class ImageClickListener implements OnImageClickListener {
    ImageClickListener(NewsLinkedLiveTimelineNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageClick(List<String> urls, int position) {
        try {
            Intent intent = new Intent();
            StringBuilder imageLink = new StringBuilder();
            // With null or empty urls the builder stays empty, so the trailing-comma delete below
            // throws; the catch then prints the trace and no screen opens.
            if (urls != null && urls.size() > 0) {
                for (int ii = 0; ii < urls.size(); ii++)
                    imageLink.append((String) urls.get(ii) + ",");

            }
            // drop the trailing comma
            imageLink.delete(imageLink.length() - 1, imageLink.length());
            // The URLs travel as one string, e.g. ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg" once
            // the last comma is dropped.
            intent.putExtra("image_urls", imageLink.toString());
            // The index is passed through unchanged, so it points into the joined list in the
            // order the URLs were appended.
            intent.putExtra("position", position);
            intent.setClass(adapter.context, CBNNewsDetailsShowWebImageActivity.class);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final NewsLinkedLiveTimelineNewAdapter adapter;
}
