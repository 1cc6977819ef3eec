/*
 * Holds one order-book level as four double fields, each with a plain getter and setter that
 * neither checks nor converts, so an unset price or volume reads as 0.0.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * One order-book level of a quote: ask and bid price and volume.
 */
public class Bidaskarr implements Serializable {

	/**
	 * With no declared serialVersionUID, any change to these fields alters the one Java
	 * serialization derives.
	 */
	private double askprice;
	private double askvolume;
	private double bidprice;
	private double bidvolume;

	public double getAskprice() {
		return askprice;
	}

	public void setAskprice(double askprice) {
		this.askprice = askprice;
	}

	public double getAskvolume() {
		return askvolume;
	}

	public void setAskvolume(double askvolume) {
		this.askvolume = askvolume;
	}

	public double getBidprice() {
		return bidprice;
	}

	public void setBidprice(double bidprice) {
		this.bidprice = bidprice;
	}

	public double getBidvolume() {
		return bidvolume;
	}

	public void setBidvolume(double bidvolume) {
		this.bidvolume = bidvolume;
	}

}
