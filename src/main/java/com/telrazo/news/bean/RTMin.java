/*
 * Carries one intraday minute of quote data as plain fields, built either empty and filled by
 * setters or all at once by the nine-argument constructor. Nothing is validated or derived: volume
 * and curvolume, and value and curvalue, are separate fields, and none is computed from another.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * One intraday minute of the quote service (getrtmin).
 */
public class RTMin implements Serializable {

	/**
	 * The minute is an int with no range check.
	 */
	private int minute;
	private double price;
	private double averageprice;
	private double value;
	private double volume;
	private int index1;
	/**
	 * The trade date is an int named tradeDate here, so its accessors are getTradeDate and
	 * setTradeDate, unlike getTradedate in Kline.
	 */
	private int tradeDate;
	private double curvolume;
	private double curvalue;

	public RTMin() {
	}

	/**
	 * Arguments follow field order; several neighbouring parameters are doubles, so swapping two
	 * of them compiles without error.
	 */
	public RTMin(int minute, double price, double averageprice, double value, double volume, int index1,
			int tradeDate, double curvolume, double curvalue) {
		this.minute = minute;
		this.price = price;
		this.averageprice = averageprice;
		this.value = value;
		this.volume = volume;
		this.index1 = index1;
		this.tradeDate = tradeDate;
		this.curvolume = curvolume;
		this.curvalue = curvalue;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getAverageprice() {
		return averageprice;
	}

	public void setAverageprice(double averageprice) {
		this.averageprice = averageprice;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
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

	public int getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(int tradeDate) {
		this.tradeDate = tradeDate;
	}

	public double getCurvolume() {
		return curvolume;
	}

	public void setCurvolume(double curvolume) {
		this.curvolume = curvolume;
	}

	public double getCurvalue() {
		return curvalue;
	}

	public void setCurvalue(double curvalue) {
		this.curvalue = curvalue;
	}

}
