package com.telrazo.ijkplayer.banner;

/**
 * Makes a new page holder for each banner page.
 */
public interface CBViewHolderCreator {
    Holder createHolder();
}
