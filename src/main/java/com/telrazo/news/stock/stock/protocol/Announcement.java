/*
 * Plain holder for an announcement's title, stock code and date strings.
 */
package com.telrazo.news.stock.stock.protocol;

public class Announcement {
	public String title;
	public String stockCode;
	public String date;
}
