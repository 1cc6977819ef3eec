/*
 * Plain record of a news entry's title, source, time and url strings.
 */
package com.telrazo.news.stock.stock.protocol;

public class NewsItem {
	public String title;
	public String source;
	public String time;
	public String url;
}
