package com.telrazo.news.richtext;

import com.telrazo.news.richtext.callback.OnImageClickListener;
import com.telrazo.news.richtext.callback.OnImageLongClickListener;
import com.telrazo.news.richtext.callback.OnUrlClickListener;
import com.telrazo.news.richtext.callback.OnUrlLongClickListener;
import com.telrazo.news.richtext.callback.RichTextCallback;

/**
 * Settings of one rich text, filled by RichTextBuilder and read by SpanProcessor.
 */
public class RichTextConfig {
    public final String source;
    /** Above 0 links and images take taps, 0 only links, below 0 links become plain text. */
    public int clickable = 1;
    /** Leaves images out of the text. */
    public boolean noImage;
    public boolean fade = true;
    public int placeHolder;
    public int errorImage;
    public RichTextCallback imageCallback = new RichTextCallback();
    public LinkFixCallback linkFixCallback;
    public OnUrlClickListener onUrlClickListener;
    public OnUrlLongClickListener onUrlLongClickListener;
    public OnImageClickListener onImageClickListener;
    public OnImageLongClickListener onImageLongClickListener;

    public RichTextConfig(String source) {
        this.source = source;
    }

    /** May change a link's URL or look before its span is made. */
    public interface LinkFixCallback {
        void fix(UrlInfo urlInfo);
    }
}
