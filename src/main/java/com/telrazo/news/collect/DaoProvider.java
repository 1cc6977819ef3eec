/*
 * Gives out one store per entity type, each built from a DAO of the shared greenDAO session on
 * first request and cached in a static field. The first request opens the database through
 * GreenDaoManager.getDaoSession, which relies on the context and name that GreenDaoManager.init
 * stored, so init has to run before any getter here.
 */
package com.telrazo.news.collect;

import com.telrazo.greendao.AtomCollectsDao;
import com.telrazo.greendao.ChannelItemDao;
import com.telrazo.greendao.NewsCollectsDao;
import com.telrazo.greendao.StockInfoDao;

public class DaoProvider {

    private static NewsCollectsStore newsCollectsStore;
    private static AtomCollectsStore atomCollectsStore;
    private static ChannelItemStore channelItemStore;
    private static StockInfoStore stockInfoStore;

    /**
     * These private accessors are called only when the matching store is first built; later getter
     * calls reuse the cached store without asking the session again.
     */
    private static NewsCollectsDao getNewsCollectsDao2() {
        return GreenDaoManager.getDaoSession().getNewsCollectsDao();
    }

    private static AtomCollectsDao getAtomCollectsDao2() {
        return GreenDaoManager.getDaoSession().getAtomCollectsDao();
    }

    private static ChannelItemDao getChannelItemDao2() {
        return GreenDaoManager.getDaoSession().getChannelItemDao();
    }

    private static StockInfoDao getStockInfoDao2() {
        return GreenDaoManager.getDaoSession().getStockInfoDao();
    }

    /**
     * Check-then-create: the first call builds the store, and every later call returns that same
     * instance.
     */
    public static NewsCollectsStore getNewsCollectsStore() {
        if (newsCollectsStore == null) {
            newsCollectsStore = new NewsCollectsStore(getNewsCollectsDao2());
        }
        return newsCollectsStore;
    }

    public static AtomCollectsStore getAtomCollectsStore() {
        if (atomCollectsStore == null) {
            atomCollectsStore = new AtomCollectsStore(getAtomCollectsDao2());
        }
        return atomCollectsStore;
    }

    public static ChannelItemStore getChannelItemStore() {
        if (channelItemStore == null) {
            channelItemStore = new ChannelItemStore(getChannelItemDao2());
        }
        return channelItemStore;
    }

    public static StockInfoStore getStockInfoStore() {
        if (stockInfoStore == null) {
            stockInfoStore = new StockInfoStore(getStockInfoDao2());
        }
        return stockInfoStore;
    }
}
