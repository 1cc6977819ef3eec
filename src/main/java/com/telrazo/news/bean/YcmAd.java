/*
 * Holds one ad as fifteen string fields behind plain getters and setters, with no logic. Even
 * values that look numeric, such as duration and the two size fields, stay strings, so any
 * arithmetic needs the caller to parse them first and handle text that is not a number. No
 * serialVersionUID is declared, so the derived one changes whenever the class shape does.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * One ad of the ad service: ids, format, the media file (type, size, picture url, click event and its value), the native parts (title, click url, picture) and the click and impression URLs, each list joined by ",,".
 */
public class YcmAd implements Serializable {

	private String aid;
	private String cid;
	private String adformat;
	private String duration;
	private String type;
	private String wigth;
	private String hight;
	private String url;
	/**
	 * event and value are stored as a pair of strings; nothing here ties the form of a value to
	 * its event.
	 */
	private String event;
	private String value;
	/**
	 * The click and impression lists are stored joined; this class never splits them, so a reader
	 * must split on the same two-character separator.
	 */
	private String click;
	private String impression;
	/**
	 * The native title, click address and picture are set independently of url and click, so both
	 * sets can be filled at once.
	 */
	private String mediaTitle;
	private String mediaClickUrl;
	private String mediaPic;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getAdformat() {
		return adformat;
	}

	public void setAdformat(String adformat) {
		this.adformat = adformat;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWigth() {
		return wigth;
	}

	public void setWigth(String wigth) {
		this.wigth = wigth;
	}

	public String getHight() {
		return hight;
	}

	public void setHight(String hight) {
		this.hight = hight;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getImpression() {
		return impression;
	}

	public void setImpression(String impression) {
		this.impression = impression;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public String getMediaClickUrl() {
		return mediaClickUrl;
	}

	public void setMediaClickUrl(String mediaClickUrl) {
		this.mediaClickUrl = mediaClickUrl;
	}

	public String getMediaPic() {
		return mediaPic;
	}

	public void setMediaPic(String mediaPic) {
		this.mediaPic = mediaPic;
	}

}
