package com.telrazo.news.util;

/**
 * Loads the pictures of the video news page; its own cache folder.
 */
public class DynamicImageLoader extends ImageLoader {

	public static final String ImageDir = "dynamic";

	private static DynamicImageLoader instance;

	private DynamicImageLoader() {
		super(ImageDir);
	}

	public static synchronized DynamicImageLoader getInstance() {
		if (instance == null) {
			instance = new DynamicImageLoader();
		}
		return instance;
	}
}
