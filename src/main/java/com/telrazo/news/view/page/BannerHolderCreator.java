/*
 * Supplies holders for the banner widget; each createHolder call builds a new inner
 * NewsBannerHolder tied to the owning ChannelNewsPage.
 */
package com.telrazo.news.view.page;

import com.telrazo.ijkplayer.banner.CBViewHolderCreator;

class BannerHolderCreator implements CBViewHolderCreator {
    final ChannelNewsPage owner;

    BannerHolderCreator(ChannelNewsPage ChannelNewsPage) {
        super();
        owner = ChannelNewsPage;
    }

    public ChannelNewsPage.NewsBannerHolder newHolder() {
        return owner.new NewsBannerHolder();
    }

    @Override
    public ChannelNewsPage.NewsBannerHolder createHolder() {
        return newHolder();
    }
}
