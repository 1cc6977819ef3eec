package com.telrazo.news.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Text values kept in files of one directory, one file per key (the file name is the key's MD5).
 * A value may carry a lifetime in seconds; an expired value reads as null and its file is
 * deleted. When the directory grows past its size or count limit, the least recently used files
 * go first.
 */
public class DiskCache {

    /** Lifetime of a value put without one: it does not expire. */
    public static final int NO_EXPIRY = -1;
    private static final char HEADER_END = ' ';

    private final FileCache fileCache;

    public DiskCache(File directory, long sizeLimit, int countLimit) {
        fileCache = new FileCache(directory, sizeLimit, countLimit);
    }

    public void put(String key, String value) {
        put(key, value, NO_EXPIRY);
    }

    /**
     * Stores value under key for saveTime seconds (NO_EXPIRY or less than 1: for good). A null
     * value removes the key.
     */
    public void put(String key, String value, int saveTime) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        File file = fileCache.newFile(key);
        boolean existed = file.exists();
        long oldSize = existed ? FileCache.getFileSize(fileCache, file) : 0;
        Writer out = null;
        boolean written = false;
        try {
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            out.write(System.currentTimeMillis() + "-" + (saveTime > 0 ? saveTime : NO_EXPIRY) + HEADER_END);
            out.write(value);
            out.flush();
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
            fileCache.put(file, existed, oldSize);
            if (!written) {
                fileCache.remove(key);
            }
        }
    }

    /**
     * The value under key, or null when there is none or it has expired.
     */
    public String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = fileCache.get(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        String text = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
            text = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
        int end = text.indexOf(HEADER_END);
        if (end < 0) {
            return null;
        }
        if (isExpired(text.substring(0, end))) {
            remove(key);
            return null;
        }
        return text.substring(end + 1);
    }

    public boolean remove(String key) {
        return key != null && fileCache.remove(key);
    }

    public void clear() {
        fileCache.clear();
    }

    private static boolean isExpired(String header) {
        try {
            int dash = header.indexOf('-');
            long savedAt = Long.parseLong(header.substring(0, dash));
            long saveTime = Long.parseLong(header.substring(dash + 1));
            return saveTime > 0 && System.currentTimeMillis() > savedAt + saveTime * 1000L;
        } catch (Exception e) {
            // an unreadable header is treated as expired
            return true;
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bookkeeping of the cache directory: total size, file count and last use of each file.
     * The existing files are counted once, in the background, when the cache is opened.
     */
    static class FileCache {
        final File directory;
        final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        final AtomicLong totalSize = new AtomicLong();
        final AtomicInteger fileCount = new AtomicInteger();
        private final long sizeLimit;
        private final int countLimit;

        FileCache(File directory, long sizeLimit, int countLimit) {
            this.directory = directory;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            if (!directory.exists()) {
                directory.mkdirs();
            }
            new Thread(new CacheScanTask(this), "DiskCache-scan").start();
        }

        static long getFileSize(FileCache cache, File file) {
            return file.length();
        }

        File newFile(String key) {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String name = Md5Hasher.md5(key);
            return new File(directory, name != null ? name : String.valueOf(key.hashCode()));
        }

        /**
         * Records a file just written and evicts the least recently used files over the limits.
         */
        synchronized void put(File file, boolean existed, long oldSize) {
            if (!file.exists()) {
                return;
            }
            if (!existed) {
                fileCount.incrementAndGet();
            }
            totalSize.addAndGet(getFileSize(this, file) - oldSize);
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimes.put(file, now);
            while (fileCount.get() > countLimit || totalSize.get() > sizeLimit) {
                if (!removeOldest(file)) {
                    break;
                }
            }
        }

        File get(String key) {
            File file = newFile(key);
            if (file.exists()) {
                long now = System.currentTimeMillis();
                file.setLastModified(now);
                fileTimes.put(file, now);
            }
            return file;
        }

        synchronized boolean remove(String key) {
            File file = newFile(key);
            return removeFile(file);
        }

        synchronized void clear() {
            fileTimes.clear();
            totalSize.set(0);
            fileCount.set(0);
            File[] files = directory.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }

        private boolean removeFile(File file) {
            if (!file.exists()) {
                fileTimes.remove(file);
                return false;
            }
            long size = getFileSize(this, file);
            if (file.delete()) {
                totalSize.addAndGet(-size);
                fileCount.decrementAndGet();
                fileTimes.remove(file);
                return true;
            }
            return false;
        }

        /**
         * Deletes the least recently used file other than keep; false when there is none.
         */
        private boolean removeOldest(File keep) {
            File oldest = null;
            long oldestTime = Long.MAX_VALUE;
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : fileTimes.entrySet()) {
                    if (!entry.getKey().equals(keep) && entry.getValue() < oldestTime) {
                        oldest = entry.getKey();
                        oldestTime = entry.getValue();
                    }
                }
            }
            return oldest != null && removeFile(oldest);
        }
    }
}
