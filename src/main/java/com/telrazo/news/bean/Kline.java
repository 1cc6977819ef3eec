/*
 * Carries one K-line bar as plain fields with matching getters and setters and no logic; nothing
 * is validated or derived, so every value is stored exactly as set and reads as zero until then.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * One K-line bar of the quote service (getkline): open, high, low, close, trade date, volume and the market flag index1.
 */
public class Kline implements Serializable {

	private double open;
	private double high;
	private double low;
	private double close;
	/**
	 * The trade date is an int, unlike the string dates of the news beans, and no format is
	 * applied to it here.
	 */
	private int tradedate;
	private double volume;
	/**
	 * index1 is passed through unchanged; none of its values are checked.
	 */
	private int index1;

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public int getTradedate() {
		return tradedate;
	}

	public void setTradedate(int tradedate) {
		this.tradedate = tradedate;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public int getIndex1() {
		return index1;
	}

	public void setIndex1(int index1) {
		this.index1 = index1;
	}

}
