/*
 * Store for StockInfo rows keyed by String; findByKey returns null when no row has that key.
 */
package com.telrazo.news.collect;

import com.telrazo.greendao.StockInfo;
import com.telrazo.greendao.StockInfoDao;

public class StockInfoStore extends EntityStore<StockInfo,String>{

    public StockInfoStore(StockInfoDao dao) {
        super(dao);
    }

    public StockInfo findByKey(String key) {
        return load(key);
    }

}
