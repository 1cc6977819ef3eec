package com.telrazo.news.util;

/**
 * Loads the slide (photo set) pictures of the older lists; its own cache folder.
 */
public class SlideImageLoader extends ImageLoader {

	public static final String ImageDir = "slides";

	private static SlideImageLoader instance;

	private SlideImageLoader() {
		super(ImageDir);
	}

	public static synchronized SlideImageLoader getInstance() {
		if (instance == null) {
			instance = new SlideImageLoader();
		}
		return instance;
	}
}
