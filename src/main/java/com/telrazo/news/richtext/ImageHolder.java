package com.telrazo.news.richtext;

/**
 * One image of the rich text: its source, its place among the images, and how it is shown. A
 * disabled image keeps its placeholder and is not loaded into the text.
 */
public class ImageHolder {
    private final String src;
    private final int position;
    private int width;
    private int height;
    private int maxWidth;
    private boolean enabled = true;

    public ImageHolder(String src, int position) {
        this.src = src;
        this.position = position;
    }

    public String getSrc() {
        return src;
    }

    public int getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The widest the image may be shown: the text view's inner width. */
    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
