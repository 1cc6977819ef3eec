/*
 * Pairs a property path with a message text; both start null and are filled only through the
 * setters.
 */
package com.telrazo.news.bean;

/**
 * 注册、登录异常时返回的错误信息实体类
 */
public class LoginRegistErrorEntity {
	private String property_path;
	private String message;
	
	public void setProperty_path(String property_path) {
		this.property_path = property_path;
	}
	public String getProperty_path() {
		return property_path;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	
}
