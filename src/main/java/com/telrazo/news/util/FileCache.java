package com.telrazo.news.util;

import android.content.Context;

import java.io.File;

/**
 * Folder of downloaded files (pictures) under the app's cache, one file per URL.
 */
public class FileCache {

	private final File cacheDir;

	public FileCache(Context context, String dirName) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		cacheDir = new File(base, dirName);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** The file that holds (or will hold) the download of url. */
	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	/** Deletes every cached file. */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}
}
