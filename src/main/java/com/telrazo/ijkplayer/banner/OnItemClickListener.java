package com.telrazo.ijkplayer.banner;

/**
 * Told which page of the banner was tapped; the position indexes the banner's data list.
 */
public interface OnItemClickListener {
    void a(int position);
}
