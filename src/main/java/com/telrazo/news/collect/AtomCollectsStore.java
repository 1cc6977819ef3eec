/*
 * Binds the generic store to AtomCollects entities keyed by Long; all behavior comes from
 * EntityStore.
 */
package com.telrazo.news.collect;

import com.telrazo.greendao.AtomCollects;
import com.telrazo.greendao.AtomCollectsDao;

public class AtomCollectsStore extends EntityStore<AtomCollects, Long> {

    public AtomCollectsStore(AtomCollectsDao dao) {
        super(dao);
    }
}
