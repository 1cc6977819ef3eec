/*
 * Binds the generic store to ChannelItem entities keyed by Long; ChannelManager reads and writes
 * channels through it.
 */
package com.telrazo.news.collect;

import com.telrazo.greendao.ChannelItem;
import com.telrazo.greendao.ChannelItemDao;

public class ChannelItemStore extends EntityStore<ChannelItem,Long> {

    public ChannelItemStore(ChannelItemDao dao) {
        super(dao);
    }
}
