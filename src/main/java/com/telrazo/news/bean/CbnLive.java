/*
 * Carries one live-feed entry as seven String properties, each read and written only through its
 * getter and setter, with no checks or conversion, so null and empty values pass straight through.
 * It is Serializable without a declared serialVersionUID, so the runtime derives one from the
 * class shape, and adding or removing a field makes data written with the earlier shape fail to
 * read.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

public class CbnLive implements Serializable {
	
	private String adminName;
	private String liveDate;
	private String liveContent;
	private String livePic;
	private String liveFrom;
	private String liveType;
	private String liveID;

	public String getLiveID() {
		return liveID;
	}

	public void setLiveID(String liveID) {
		this.liveID = liveID;
	}


	public String getLiveType() {
		return liveType;
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	public String getLiveFrom() {
		return liveFrom;
	}

	public void setLiveFrom(String liveFrom) {
		this.liveFrom = liveFrom;
	}

	public String getLivePic() {
		return livePic;
	}

	public void setLivePic(String livePic) {
		this.livePic = livePic;
	}

	public String getLiveContent() {
		return liveContent;
	}

	public void setLiveContent(String liveContent) {
		this.liveContent = liveContent;
	}

	public String getLiveDate() {
		return liveDate;
	}

	public void setLiveDate(String liveDate) {
		this.liveDate = liveDate;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}


}
