package com.telrazo.news.util;

/**
 * Loads user avatars; its own cache folder, cleared when the avatar changes.
 */
public class HeaderImageLoader extends ImageLoader {

	public static final String ImageDir = "headers";

	private static HeaderImageLoader instance;

	private HeaderImageLoader() {
		super(ImageDir);
	}

	public static synchronized HeaderImageLoader getInstance() {
		if (instance == null) {
			instance = new HeaderImageLoader();
		}
		return instance;
	}
}
