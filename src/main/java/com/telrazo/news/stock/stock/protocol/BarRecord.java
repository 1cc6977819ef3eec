/*
 * Holds one price bar: float open, high, low and close, double volume and amount, and int time and
 * date.
 */
package com.telrazo.news.stock.stock.protocol;

public class BarRecord {
	public float open;
	public float high;
	public float low;
	public float close;
	public double volume;
	public int time;
	public double amount;
	public int date;
}
