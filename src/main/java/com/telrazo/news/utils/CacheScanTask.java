/*
 * Scans a file cache's directory once, recording each file's last-modified time in the cache, then
 * storing the summed size and the file count; an unlistable directory leaves all three untouched.
 */
package com.telrazo.news.utils;

import java.io.File;

class CacheScanTask implements Runnable {
	final DiskCache.FileCache cache;

	CacheScanTask(DiskCache.FileCache fileCache) {
		cache = fileCache;
	}

	@Override
	public void run() {
		int i = 0;
		File[] files = cache.directory.listFiles();
		if (files != null) {
			int length = files.length;
			int count = 0;
			int size = 0;
			for (; i < length; i++) {
				File file = files[i];
				size = (int) (size + DiskCache.FileCache.getFileSize(cache, file));
				count++;
				cache.fileTimes.put(file, file.lastModified());
			}
			cache.totalSize.set(size);
			cache.fileCount.set(count);
		}
	}
}
