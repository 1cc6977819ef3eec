/*
 * Plain data holder for a video entry. The no-argument constructor leaves the strings null and the
 * numbers 0 until they are set.
 */
package com.telrazo.protocol;

public class VideoItem {

	public int nid;
	public String title;
	public int duration;
	public String media_url;
	public String image_url;
	public String create_time;
	
	public VideoItem() {	}
	
	/**
	 * Assigns each argument to the field of the same name.
	 */
	public VideoItem(int nid, String title, int duration, String media_url,String image_url, String create_time) {
		super();
		this.nid = nid;
		this.title = title;
		this.duration = duration;
		this.media_url = media_url;
		this.image_url = image_url;
		this.create_time = create_time;
	}
	
}
