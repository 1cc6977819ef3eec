/*
 * Builds image URLs by appending an image name to a fixed base path on one image host, picking the
 * path by image kind and style code. Each method returns the empty string when style matches none
 * of its cases, and none of them checks or encodes imgName.
 */
package com.telrazo.news.utils;

public class ImageUrlBuilder {

	/**
	 * These constants carry the same values, 1 to 4, that newsImageUrl switches on, though its
	 * switch compares against literals.
	 */
	public static final int TYPE_NEWS = 1;

	public static final int TYPE_SLIDE = 2;

	public static final int TYPE_THUMB = 3;

	public static final int TYPE_CUSTOMS = 4;

	/**
	 * 获取新闻图片url
	 * 
	 * @param imgName
	 *            图片名称
	 * @param style
	 *            样式 1 默认尺寸， 2轮播图尺寸， 3 新闻列表缩略图尺寸， 4 首页新闻海关缩略图尺寸
	 */
	public static String newsImageUrl(String imgName, int style) {
		String imageURL = "";

		// Styles 1 to 4 select the article, slide, thumbnail and customs directories; any other
		// style, including 0, yields an empty string.
		switch (style) {
			case 1:
				imageURL = "http://imgcdn.news.example/uppics/news/cmss/" + imgName;
				break;
			case 2:
				imageURL = "http://imgcdn.news.example/uppics/slides/" + imgName;
				break;
			case 3:
				imageURL = "http://imgcdn.news.example/uppics/news/thumb/" + imgName;
				break;
			case 4:
				imageURL = "http://imgcdn.news.example/uppics/customs/" + imgName;
				break;
		}
		return imageURL;
	}

	/**
	 * 获取专家图片url
	 *
	 * @param imgName
	 *            图片名称
	 * @param style
	 *            样式 1 2 3小、中、大
	 */
	public static String expertImageUrl(String imgName, int style) {
		String imageURL = "";

		// All three styles give the same experts directory, so the size code does not change the
		// URL.
		switch (style) {
			case 1:
				imageURL = "http://imgcdn.news.example/uppics/experts/" + imgName;
				break;
			case 2:
				imageURL = "http://imgcdn.news.example/uppics/experts/" + imgName;
				break;
			case 3:
				imageURL = "http://imgcdn.news.example/uppics/experts/" + imgName;
				break;
		}
		return imageURL;
	}

	/**
	 * 获取atom图片url
	 *
	 * @param imgName
	 *            图片名称
	 * @param style
	 *            样式 1 2 3小、中、大
	 */
	public static String atomImageUrl(String imgName, int style) {
		String imageURL = "";

		// Styles 1 to 3 all map to the single atom directory.
		switch (style) {
			case 1:
				imageURL = "http://imgcdn.news.example/uppics/atom/" + imgName;
				break;
			case 2:
				imageURL = "http://imgcdn.news.example/uppics/atom/" + imgName;
				break;
			case 3:
				imageURL = "http://imgcdn.news.example/uppics/atom/" + imgName;
				break;
		}
		return imageURL;
	}

	/**
	 * 获取编辑图片url
	 *
	 * @param imgName
	 *            图片名称
	 * @param style
	 *            样式
	 */
	public static String editorImageUrl(String imgName, int style) {
		String imageURL = "";

		// Only styles 1 to 3 are accepted, and they give the same editors path.
		switch (style) {
			case 1:
				imageURL = "http://imgcdn.news.example/uppics/editors/" + imgName;
				break;
			case 2:
				imageURL = "http://imgcdn.news.example/uppics/editors/" + imgName;
				break;
			case 3:
				imageURL = "http://imgcdn.news.example/uppics/editors/" + imgName;
				break;
		}
		return imageURL;
	}


}
