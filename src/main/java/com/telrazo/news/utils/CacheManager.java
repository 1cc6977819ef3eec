package com.telrazo.news.utils;

import android.content.Context;

import com.telrazo.news.application.AppApplication;

import java.io.File;

/**
 * The app's cache of server replies (list JSON) by key, usually the request URL followed by its
 * arguments. Kept on disk in the app's cache directory, so a list can be shown before the network
 * answers and after a restart.
 */
public class CacheManager {

    private static final String CACHE_DIR_NAME = "list_cache";
    private static final long MAX_SIZE = 20L * 1024 * 1024;
    private static final int MAX_COUNT = 2000;

    private static CacheManager instance;

    private final DiskCache diskCache;

    private CacheManager(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        diskCache = new DiskCache(dir, MAX_SIZE, MAX_COUNT);
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The cache of the running application.
     */
    public static CacheManager getInstance() {
        return getInstance(AppApplication.getInstance());
    }

    /**
     * Stores value under key for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        diskCache.put(key, value, saveTime);
    }

    /**
     * Stores value under key without a time limit.
     */
    public void put(String key, String value) {
        diskCache.put(key, value);
    }

    public void saveValue(String key, String value) {
        put(key, value);
    }

    /**
     * The value under key; null when there is none or it has expired.
     */
    public String getString(String key) {
        return diskCache.getAsString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getCache(String key) {
        return getString(key);
    }

    public String getCachedData(String key) {
        return getString(key);
    }

    public boolean remove(String key) {
        return diskCache.remove(key);
    }

    public void clear() {
        diskCache.clear();
    }
}
