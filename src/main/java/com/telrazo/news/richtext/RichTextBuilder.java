/*
 * Turns an HTML string into styled text in a TextView. The into method parses the source, and
 * SpanProcessor then adds clickable link spans and image spans whose drawables come from the
 * getter. into then sets the text with a custom movement method and starts a Picasso load for each
 * image span. Each ImageDrawable shows the placeholder first. It swaps to the bitmap, or to the
 * error image, when Picasso answers, then sets the text again so layout picks up the new size.
 * Fields of the shared RichTextConfig are read both during into and later, as each image arrives.
 */
package com.telrazo.news.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telrazo.news.richtext.callback.OnImageClickListener;
import com.telrazo.news.richtext.callback.OnUrlClickListener;
import com.telrazo.news.richtext.callback.RichTextCallback;
import com.telrazo.news.richtext.parser.HtmlSpannedParser;
import com.telrazo.news.richtext.parser.ImageGetterWrapper;
import com.telrazo.news.richtext.parser.SpanProcessor;
import com.telrazo.news.richtext.spans.LongClickableImageSpan;
import com.telrazo.news.richtext.spans.LongClickableSpan;

/**
 * Shows HTML in a TextView: links become clickable spans, images are loaded from their source
 * URLs into the text (the placeholder shows meanwhile, the error image if loading fails).
 *
 * <pre>
 * RichTextBuilder.from(html).setFade(false).imageHolder(callback).imageClick(l).urlClick(l)
 *         .placeHolder(res).error(res).into(textView);
 * </pre>
 */
public class RichTextBuilder {
    /**
     * Length of the fade-in in milliseconds; draw raises the alpha from 0 to 255 over this time.
     */
    private static final long FADE_MILLIS = 300L;

    private final RichTextConfig config;

    private RichTextBuilder(String source) {
        config = new RichTextConfig(source);
    }

    public static RichTextBuilder from(String source) {
        return new RichTextBuilder(source);
    }

    /** Whether loaded images fade in. */
    public RichTextBuilder setFade(boolean fade) {
        config.fade = fade;
        return this;
    }

    public RichTextBuilder imageHolder(RichTextCallback callback) {
        // A null callback is replaced by a default RichTextCallback, so onBitmapLoaded can call
        // onImageBound without a check.
        config.imageCallback = callback != null ? callback : new RichTextCallback();
        return this;
    }

    public RichTextBuilder imageClick(OnImageClickListener listener) {
        config.onImageClickListener = listener;
        return this;
    }

    public RichTextBuilder urlClick(OnUrlClickListener listener) {
        config.onUrlClickListener = listener;
        return this;
    }

    /**
     * 0 means no placeholder. The drawable then stays 0×0 until its image arrives.
     */
    public RichTextBuilder placeHolder(int resId) {
        config.placeHolder = resId;
        return this;
    }

    public RichTextBuilder error(int resId) {
        config.errorImage = resId;
        return this;
    }

    /** Parses the source, sets it on the text view and starts loading its images. */
    public void into(final TextView textView) {
        // A null source is treated as empty text.
        String source = config.source == null ? "" : config.source;
        // Copied into a SpannableStringBuilder so SpanProcessor can add and replace spans in it.
        SpannableStringBuilder ssb = new SpannableStringBuilder(new HtmlSpannedParser(null).parse(source));
        // A one-element array serves as a counter the anonymous getter can change. Positions count
        // up from 0 in the order fetchDrawable is called.
        final int[] imageCount = {0};
        ImageGetterWrapper getter = new ImageGetterWrapper() {
            @Override
            public Drawable fetchDrawable(String src) {
                ImageHolder holder = new ImageHolder(src, imageCount[0]++);
                // Measured at fetch time; if the view has not been laid out yet, maxImageWidth
                // falls back to the screen width.
                holder.setMaxWidth(maxImageWidth(textView));
                return new ImageDrawable(textView, holder);
            }
        };
        new SpanProcessor().process(ssb, getter, config);
        // The text must be set before any load starts. Picasso can answer at once from its memory
        // cache, and refresh then reads the text back from the view.
        textView.setText(ssb);
        textView.setMovementMethod(new ClickMovementMethod());

        // Only image spans whose drawable is an ImageDrawable are loaded.
        for (ImageDrawable image : collectImages(ssb)) {
            image.load();
        }
    }

    private static ImageDrawable[] collectImages(Spannable text) {
        LongClickableImageSpan[] spans = text.getSpans(0, text.length(), LongClickableImageSpan.class);
        ImageDrawable[] images = new ImageDrawable[spans.length];
        int n = 0;
        for (LongClickableImageSpan span : spans) {
            if (span.getDrawable() instanceof ImageDrawable) {
                images[n++] = (ImageDrawable) span.getDrawable();
            }
        }
        // Trims the array to the number of ImageDrawables actually found.
        ImageDrawable[] result = new ImageDrawable[n];
        System.arraycopy(images, 0, result, 0, n);
        return result;
    }

    /**
     * Example: an unmeasured view on a 1080-pixel-wide screen with 20 px padding on each side
     * gives 1080 − 20 − 20 = 1040. The result is never below 1, even when padding exceeds the
     * width.
     */
    private static int maxImageWidth(TextView textView) {
        int width = textView.getWidth();
        if (width <= 0) {
            width = textView.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(1, width - textView.getPaddingLeft() - textView.getPaddingRight());
    }

    /**
     * Stands in the text for one image: draws the placeholder until the image has loaded, then the
     * image at the size the callback gave its holder. Held by its span, so it also keeps the
     * loading target alive.
     */
    private class ImageDrawable extends Drawable implements Target {
        private final TextView textView;
        private final ImageHolder holder;
        /**
         * The drawable shown now: the placeholder, the bitmap or the error image. null draws
         * nothing.
         */
        private Drawable inner;
        /**
         * Uptime at which the fade started; 0 means no fade is running.
         */
        private long shownAt;

        ImageDrawable(TextView textView, ImageHolder holder) {
            this.textView = textView;
            this.holder = holder;
            // The placeholder is sized at once, so the line already has a height before any load.
            setInner(resource(config.placeHolder));
        }

        /**
         * Both 0 and a resource that cannot be loaded give null, so the text simply goes without
         * that image.
         */
        private Drawable resource(int resId) {
            if (resId == 0) {
                return null;
            }
            try {
                return textView.getResources().getDrawable(resId);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /**
         * A size set on the holder wins over the drawable's own size, and anything wider than
         * maxWidth is scaled down keeping its ratio. Example: a 2000×1000 bitmap with maxWidth
         * 1000 gives height 1000·1000/2000 = 500 and width 1000. The long cast keeps the product
         * from overflowing int. A negative intrinsic size (none known) is clamped to 0.
         */
        private void setInner(Drawable drawable) {
            inner = drawable;
            int width = 0;
            int height = 0;
            if (drawable != null) {
                width = holder.getWidth() > 0 ? holder.getWidth() : drawable.getIntrinsicWidth();
                height = holder.getHeight() > 0 ? holder.getHeight() : drawable.getIntrinsicHeight();
                if (width > holder.getMaxWidth() && width > 0) {
                    height = (int) ((long) height * holder.getMaxWidth() / width);
                    width = holder.getMaxWidth();
                }
                width = Math.max(width, 0);
                height = Math.max(height, 0);
                drawable.setBounds(0, 0, width, height);
            }
            // The outer bounds are what the image span measures; a null drawable makes them 0×0.
            setBounds(0, 0, width, height);
        }

        /**
         * With an empty source or a disabled holder, no request is made and the placeholder stays.
         */
        void load() {
            String src = holder.getSrc();
            if (src == null || src.length() == 0 || !holder.isEnabled()) {
                return;
            }
            Context context = textView.getContext();
            // This drawable becomes the Picasso Target; Picasso calls onBitmapLoaded or
            // onBitmapFailed on the main thread.
            Picasso.with(context).load(src).into(this);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The callback runs first, so it can set the holder's width and height or disable it
            // before the bitmap is sized. A disabled holder keeps its placeholder.
            config.imageCallback.onImageBound(holder, bitmap.getWidth(), bitmap.getHeight());
            if (!holder.isEnabled()) {
                return;
            }
            setInner(new BitmapDrawable(textView.getResources(), bitmap));
            if (config.fade) {
                shownAt = SystemClock.uptimeMillis();
            }
            refresh();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Without an error image the placeholder stays and no relayout happens.
            Drawable error = resource(config.errorImage);
            if (error != null) {
                setInner(error);
                refresh();
            }
        }

        /**
         * Picasso's own placeholder is ignored; the configured one was already set in the
         * constructor.
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        /** Lays the text out again so the line takes the image's new height. */
        private void refresh() {
            CharSequence text = textView.getText();
            textView.setText(text);
        }

        @Override
        public void draw(Canvas canvas) {
            if (inner == null) {
                return;
            }
            // Example: 150 ms into the fade the alpha is 255·150/300 = 127.
            // postInvalidateOnAnimation asks for another frame until 300 ms have passed. After
            // that the alpha stays at 255 and shownAt is cleared.
            if (shownAt > 0) {
                long elapsed = SystemClock.uptimeMillis() - shownAt;
                if (elapsed < FADE_MILLIS) {
                    inner.setAlpha((int) (255 * elapsed / FADE_MILLIS));
                    textView.postInvalidateOnAnimation();
                } else {
                    inner.setAlpha(255);
                    shownAt = 0;
                }
            }
            inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            if (inner != null) {
                inner.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (inner != null) {
                inner.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the placeholder or bitmap may have transparent
            // pixels and the alpha changes during the fade.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Sends taps and long presses to the link and image spans under the finger. An image takes the
     * tap only when the finger is on the image itself, not beside it on the same line.
     */
    private static class ClickMovementMethod extends LinkMovementMethod {
        /**
         * Span under the finger at ACTION_DOWN; the ACTION_UP must land on the same span for a tap
         * to count.
         */
        private LongClickableSpan pressed;
        private long pressedAt;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                // Converts the touch into layout coordinates by removing the padding and adding
                // the scroll offset.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                int line = layout.getLineForVertical(y);
                // This gives the character nearest to x on that line; spanAt then checks x against
                // an image's own extent.
                int offset = layout.getOffsetForHorizontal(line, x);
                LongClickableSpan span = spanAt(buffer, offset, x);
                if (action == MotionEvent.ACTION_DOWN) {
                    pressed = span;
                    pressedAt = event.getEventTime();
                    // A press on no span is left to LinkMovementMethod.
                    return span != null || super.onTouchEvent(widget, buffer, event);
                }
                LongClickableSpan down = pressed;
                pressed = null;
                if (span != null && span == down) {
                    boolean handled = false;
                    // Example: with a 500 ms long-press timeout, holding for 700 ms tries
                    // onLongClick first. onClick still runs if onLongClick returns false.
                    if (event.getEventTime() - pressedAt >= ViewConfiguration.getLongPressTimeout()) {
                        handled = span.onLongClick(widget);
                    }
                    if (!handled) {
                        span.onClick(widget);
                    }
                    return true;
                }
                // An up on a span other than the pressed one is consumed without a click. An up on
                // no span returns false without calling super.
                return span != null;
            }
            if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture forgets the press, so a later up cannot match it.
                pressed = null;
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        /**
         * Image spans come first and match only when x falls on the image. Otherwise the first
         * non-image clickable span at the offset wins.
         */
        private static LongClickableSpan spanAt(Spannable buffer, int offset, int x) {
            LongClickableImageSpan[] images = buffer.getSpans(offset, offset, LongClickableImageSpan.class);
            for (LongClickableImageSpan image : images) {
                if (image.isTouchInside(x)) {
                    return image;
                }
            }
            LongClickableSpan[] spans = buffer.getSpans(offset, offset, LongClickableSpan.class);
            for (LongClickableSpan span : spans) {
                // Image spans already rejected by isTouchInside are skipped here, so a tap beside
                // an image never counts as an image click.
                if (!(span instanceof LongClickableImageSpan)) {
                    return span;
                }
            }
            return null;
        }
    }
}
