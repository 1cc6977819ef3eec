package com.telrazo.news.collect;

import com.telrazo.greendao.NewsCollects;
import com.telrazo.greendao.NewsCollectsDao;

import java.util.List;

/**
 * Store for NewsCollects rows, keyed by Long.
 */
public class NewsCollectsStore extends EntityStore<NewsCollects,Long>{

    public NewsCollectsStore(NewsCollectsDao dao) {
        super(dao);
    }

    public List<NewsCollects> getAllCollects() {
        return loadAll();
    }

    /**
     * Adds the news to the favourites, or replaces the stored copy with the same id.
     */
    public void addCollect(NewsCollects collects) {
        insertOrReplace(collects);
    }

    public void deleteCollect(long newsId) {
        deleteByKey(newsId);
    }

    public void removeCollect(Long newsId) {
        deleteByKey(newsId);
    }

    public void deleteById(int newsId) {
        deleteByKey((long) newsId);
    }
}
