/*
 * Pairs a label and a detail string with a float weight; StockDetail uses arrays of it for ask and
 * bid levels.
 */
package com.telrazo.news.stock.stock.protocol;

public class TagItem {
	public String label;
	public String detail;
	public float weight;
}
