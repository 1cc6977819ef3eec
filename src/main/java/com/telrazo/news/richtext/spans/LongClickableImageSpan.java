/*
 * An ImageSpan that keeps the list of all image sources in its text plus its own index, and passes
 * both to the image click and long-click listeners. draw records the x offset where the image was
 * last painted. isTouchInside tests a horizontal touch position against the drawable's bounds
 * shifted by that offset. Until the first draw the offset is 0, so hit tests use the unshifted
 * bounds.
 */
package com.telrazo.news.richtext.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.telrazo.news.richtext.callback.OnImageClickListener;
import com.telrazo.news.richtext.callback.OnImageLongClickListener;

import java.util.List;

/**
 * Image Span
 *
 */
public class LongClickableImageSpan extends ImageSpan implements LongClickableSpan {
    /**
     * Shared with sibling spans from the same pass, not copied, so every span sees the same list.
     */
    private final List<String> sources;
    private final int index;

    /**
     * Horizontal offset of the most recent draw, read by isTouchInside.
     */
    private float lastDrawX;

    private final OnImageClickListener clickListener;
    private final OnImageLongClickListener longClickListener;

    /**
     * Rebuilds a span around a new drawable while keeping the old span's source string, list and
     * index.
     */
    public LongClickableImageSpan(Drawable d, LongClickableImageSpan is,
                                  OnImageClickListener clickListener,
                                  OnImageLongClickListener longClickListener) {
        super(d, is.getSource());
        this.sources = is.sources;
        this.index = is.index;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * sources.get(index) throws if index is outside the list, so the caller must add the source
     * first.
     */
    public LongClickableImageSpan(Drawable d, List<String> sources, int index,
                                  OnImageClickListener clickListener,
                                  OnImageLongClickListener longClickListener) {
        super(d, sources.get(index));
        this.sources = sources;
        this.index = index;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        lastDrawX = x;
    }

    public boolean isTouchInside(int x) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            // For example, bounds left 0 and right 100 with lastDrawX 40 accept x from 40 to 140
            // inclusive. Only x is checked, never y.
            return x <= bounds.right + lastDrawX && x >= bounds.left + lastDrawX;
        }
        return false;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onImageClick(sources, index);
        }
    }

    @Override
    public boolean onLongClick(View widget) {
        // Returns false when no long-click listener is set, so the press counts as unhandled.
        return longClickListener != null && longClickListener.imageLongClicked(sources, index);
    }
}
