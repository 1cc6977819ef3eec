/*
 * Carries a user's profile as String fields plus an optional Bitmap photo, each read and written
 * through plain getters and setters. Custom serialization writes every field except the photo:
 * writeObject clears it, writes the default form, then restores it, so a deserialized copy always
 * has a null photo.
 */
package com.telrazo.news.bean;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 
 * 功能描述：用户的信息
 * 
 */
public class CbnUserInfo implements Serializable {
	
	private String USERID;      // 用户ID
	private String USERNAME;    // 用户名
	private String AUTH;        // 用户等级
	private String sex;         // 用户性别
	private String homeProv;    // 家庭住址
	private String QQ;          // QQ
	private String weiXin;      // 微信
	private String weiBo;       // 新浪微博
	private String myStyle;     // 个人介绍
	private String url;         //头像
	private String nackName;    //昵称
	private String loginType;   //第三方登录方式
	/**
	 * Held in memory only; writeObject keeps it out of the serialized form.
	 */
	private Bitmap photo; 
	

	public Bitmap getPhoto() {
		return photo;
	}
	/**
	 * Bitmap is not Serializable, so writing it through defaultWriteObject would throw
	 * NotSerializableException; the field is nulled just for the duration of the write.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		Bitmap saved = photo;
		photo = null;
		// The finally block puts the photo back even when the write throws, so a failed save does
		// not leave this object without its image.
		try {
			out.defaultWriteObject();
		} finally {
			photo = saved;
		}
	}
	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getAUTH() {
		return AUTH;
	}
	public void setAUTH(String aUTH) {
		AUTH = aUTH;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getHomeProv() {
		return homeProv;
	}
	public void setHomeProv(String homeProv) {
		this.homeProv = homeProv;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getWeiXin() {
		return weiXin;
	}
	public void setWeiXin(String weiXin) {
		this.weiXin = weiXin;
	}
	public String getWeiBo() {
		return weiBo;
	}
	public void setWeiBo(String weiBo) {
		this.weiBo = weiBo;
	}
	public String getMyStyle() {
		return myStyle;
	}
	public void setMyStyle(String myStyle) {
		this.myStyle = myStyle;
	}
	/**
	 * Lists only the first nine fields; url, nackName, loginType and photo are left out of the
	 * text.
	 */
	@Override
	public String toString() {
		return "UserInfo [USERID=" + USERID + ", USERNAME=" + USERNAME
				+ ", AUTH=" + AUTH + ", sex=" + sex + ", homeProv=" + homeProv
				+ ", QQ=" + QQ + ", weiXin=" + weiXin + ", weiBo=" + weiBo
				+ ", myStyle=" + myStyle + "]";
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getNackName() {
		return nackName;
	}
	public void setNackName(String nackName) {
		this.nackName = nackName;
	}
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	
}
