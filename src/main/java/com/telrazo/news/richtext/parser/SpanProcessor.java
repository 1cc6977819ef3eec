/*
 * Rewrites the spans of a parsed SpannableStringBuilder in place, so that links and images carry
 * the listeners from RichTextConfig. process checks once for a UrlSpanMarker, then reworks the
 * link spans, then the image spans, and returns how many image spans it handled. With a marker,
 * existing LongClickableURLSpan and LongClickableImageSpan instances are rebuilt. Without one,
 * plain URLSpan and ImageSpan objects are converted instead: links are dropped when
 * config.clickable is negative, and images are left alone when config.noImage is set. The image
 * pass runs second and removes any clickable span overlapping an image, so a link wrapped around
 * an image does not survive.
 */
package com.telrazo.news.richtext.parser;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.telrazo.news.richtext.RichTextConfig;
import com.telrazo.news.richtext.UrlInfo;
import com.telrazo.news.richtext.callback.OnImageClickListener;
import com.telrazo.news.richtext.callback.OnImageLongClickListener;
import com.telrazo.news.richtext.spans.LongClickableImageSpan;
import com.telrazo.news.richtext.spans.LongClickableURLSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * SpannableStringBuilder 中的 Span 处理
 *
 */
public class SpanProcessor {

    /**
     * The marker check runs once before both passes, so links and images always take the same
     * branch. The result is 0 when no image spans were found, or when images were skipped.
     */
    public int process(SpannableStringBuilder ssb, ImageGetterWrapper imgGetter,
                       RichTextConfig config) {
        boolean hasUrlSpans = hasUrlSpans(ssb);
        applyUrlMode(ssb, config, hasUrlSpans);
        return processImageSpans(ssb, imgGetter, config, hasUrlSpans);
    }

    private void applyUrlMode(SpannableStringBuilder ssb, RichTextConfig config,
                              boolean hasUrlSpans) {
        // Marked text: every LongClickableURLSpan is rebuilt with the current listeners and
        // linkFixCallback, whatever config.clickable holds.
        if (hasUrlSpans) {
            LongClickableURLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), LongClickableURLSpan.class);
            if (urlSpans != null && urlSpans.length > 0) {
                for (LongClickableURLSpan oldSpan : urlSpans) {
                    replaceUrlSpan(ssb, config, oldSpan);
                }
            }
        } else {
            // A clickable value of 0 or more keeps links. For example, clickable 0 still gives
            // links their listeners, while images get listeners only above 0.
            if (config.clickable >= 0) {
                URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
                int size = urlSpans == null ? 0 : urlSpans.length;
                for (int i = 0; i < size; i++) {
                    URLSpan oldSpan = urlSpans[i];
                    replaceUrlSpan(ssb, config, oldSpan);
                }
            } else {
                // A negative clickable strips every URLSpan, leaving the link text as plain text.
                URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
                int size = urlSpans == null ? 0 : urlSpans.length;
                for (int i = 0; i < size; i++) {
                    URLSpan oldSpan = urlSpans[i];
                    ssb.removeSpan(oldSpan);
                }
            }
        }
    }

    /**
     * Swaps one link span for a LongClickableURLSpan over the same range, after linkFixCallback
     * has had a chance to edit the UrlInfo built from the old URL.
     */
    private void replaceUrlSpan(SpannableStringBuilder ssb, RichTextConfig config, URLSpan oldSpan) {
        // Start and end must be read before removeSpan, because a detached span reports -1 for
        // both.
        int spanStart = ssb.getSpanStart(oldSpan);
        int spanEnd = ssb.getSpanEnd(oldSpan);
        ssb.removeSpan(oldSpan);

        // The callback may alter this UrlInfo, and the new span takes its URL, color and underline
        // from it. A fix therefore changes both the link target and its styling.
        UrlInfo urlInfo = new UrlInfo(oldSpan.getURL());
        if (config.linkFixCallback != null) {
            config.linkFixCallback.fix(urlInfo);
        }

        LongClickableURLSpan newSpan = new LongClickableURLSpan(urlInfo, config.onUrlClickListener,
                config.onUrlLongClickListener);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        ssb.setSpan(newSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns the number of image spans found in the chosen branch. For example, three images give
     * 3; with noImage set and no marker the result is 0.
     */
    private int processImageSpans(SpannableStringBuilder ssb, ImageGetterWrapper imgGetter,
                                  RichTextConfig config, boolean hasUrlSpans) {
        int size = 0;
        if (hasUrlSpans) {
            LongClickableImageSpan[] imageSpans =
                    ssb.getSpans(0, ssb.length(), LongClickableImageSpan.class);

            if (imageSpans != null && imageSpans.length > 0) {
                for (LongClickableImageSpan oldSpan : imageSpans) {
                    int spanStart = ssb.getSpanStart(oldSpan);
                    int spanEnd = ssb.getSpanEnd(oldSpan);
                    ssb.removeSpan(oldSpan);

                    OnImageClickListener clickListener = null;
                    OnImageLongClickListener longClickListener = null;
                    // Image listeners are attached only when clickable is strictly positive;
                    // otherwise the new span does nothing on tap or long press.
                    if (config.clickable > 0) {
                        clickListener = config.onImageClickListener;
                        longClickListener = config.onImageLongClickListener;
                    }

                    // A null drawable becomes a transparent placeholder, so the span, its source
                    // and its index stay in the text.
                    Drawable drawable = imgGetter.fetchDrawable(oldSpan.getSource());
                    if (drawable == null) {
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                    }
                    LongClickableImageSpan newSpan =
                            new LongClickableImageSpan(drawable, oldSpan, clickListener, longClickListener);
                    ssb.setSpan(newSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                size = imageSpans.length;
            }
        } else if (!config.noImage) {
            ImageSpan[] imageSpans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
            if (imageSpans != null && imageSpans.length > 0) {
                int length = imageSpans.length;
                // One list is shared by every new span and filled as the loop runs. With images a,
                // b and c, each span ends up holding [a, b, c] plus its own index 0, 1 or 2. A
                // click can therefore report the whole set of images.
                List<String> sources = new ArrayList<>(length);

                for (int i = 0; i < length; i++) {
                    ImageSpan oldSpan = imageSpans[i];
                    String source = oldSpan.getSource();
                    // The source is added before the span is built, so sources.get(i) in the
                    // constructor always finds an entry.
                    sources.add(source);

                    int spanStart = ssb.getSpanStart(oldSpan);
                    int spanEnd = ssb.getSpanEnd(oldSpan);

                    // Any clickable span overlapping the image, such as a link wrapped around it,
                    // is removed, so that only the image span reacts there.
                    ClickableSpan[] clickableSpans = ssb.getSpans(spanStart, spanEnd, ClickableSpan.class);
                    if (clickableSpans != null && clickableSpans.length != 0) {
                        for (ClickableSpan clickableSpan : clickableSpans) {
                            ssb.removeSpan(clickableSpan);
                        }
                    }

                    OnImageClickListener clickListener = null;
                    OnImageLongClickListener longClickListener = null;
                    if (config.clickable > 0) {
                        clickListener = config.onImageClickListener;
                        longClickListener = config.onImageLongClickListener;
                    }

                    Drawable drawable = imgGetter.fetchDrawable(source);
                    if (drawable == null) {
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                    }
                    LongClickableImageSpan newSpan =
                            new LongClickableImageSpan(drawable, sources, i, clickListener, longClickListener);

                    // The old span is removed only now. Its range was captured above and is reused
                    // for the replacement.
                    ssb.removeSpan(oldSpan);
                    ssb.setSpan(newSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                size = imageSpans.length;
            }
        }
        return size;
    }

    /**
     * Any UrlSpanMarker anywhere in the text selects the rebuild path for both passes.
     */
    private boolean hasUrlSpans(SpannableStringBuilder ssb) {
        UrlSpanMarker[] markers = ssb.getSpans(0, ssb.length(), UrlSpanMarker.class);
        return markers != null && markers.length > 0;
    }

    /**
     * Empty type used only as a flag attached to the text. hasUrlSpans tests whether one is
     * present, not its range.
     */
    public static class UrlSpanMarker {

    }

    /**
     * Detaches every UrlSpanMarker, so a later process call on the same builder would take the
     * plain-span path.
     */
    private void removeUrlSpans(SpannableStringBuilder ssb) {
        UrlSpanMarker[] markers = ssb.getSpans(0, ssb.length(), UrlSpanMarker.class);
        if (markers != null && markers.length > 0) {
            for (UrlSpanMarker marker : markers) {
                ssb.removeSpan(marker);
            }
        }
    }
}
