package com.telrazo.news.collect;

import com.telrazo.greendao.NewsCollects;
import com.telrazo.greendao.NewsCollectsDao;

/**
 * Store for NewsCollects rows, keyed by Long.
 */
public class NewsCollectsStore extends EntityStore<NewsCollects,Long>{

    public NewsCollectsStore(NewsCollectsDao dao) {
        super(dao);
    }
}
