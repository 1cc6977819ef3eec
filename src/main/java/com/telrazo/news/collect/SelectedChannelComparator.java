/*
 * Comparator that ChannelManager uses to sort selected channels ascending by orderId; its raw
 * compare casts both arguments to ChannelItem.
 */
package com.telrazo.news.collect;

import com.telrazo.greendao.ChannelItem;

import java.util.Comparator;

class SelectedChannelComparator implements Comparator {
    final ChannelManager manager;

    SelectedChannelComparator(final ChannelManager manager) {
        this.manager = manager;
    }

    public int compare(Object object1, Object object2) {
        return compareItems((ChannelItem) object1, (ChannelItem) object2);
    }

    /**
     * Returns 1, 0 or -1; with orderIds 3 and 1 it returns 1, so the item with orderId 1 sorts
     * first.
     */
    public int compareItems(ChannelItem item1, ChannelItem item2) {
        return item1.getOrderId() > item2.getOrderId() ? 1
                : (item1.getOrderId() == item2.getOrderId() ? 0 : -1);
    }
}
