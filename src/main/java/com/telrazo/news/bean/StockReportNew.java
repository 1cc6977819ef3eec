/*
 * Holds one stock snapshot as a mutable bean: a name and code, many numeric fields, and arrays of
 * Kline, RTMin and Bidaskarr objects, each stored and returned exactly as set. A single static
 * instance is shared through getInstance, which creates it on first use. getStockReport reads that
 * same static slot directly, and setStockReport overwrites it. Callers that want the shared object
 * should go through getInstance, since getStockReport returns null until something has been
 * created or assigned.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

public class StockReportNew implements Serializable{

	/**
	 * Shared slot behind getInstance, getStockReport and setStockReport. Because it is static, it
	 * is not part of any object's serialized state, so serializing the shared object does not
	 * carry this reference along.
	 */
	private static StockReportNew stockReport;
	
	/**
	 * Private, so new objects can only be made inside this class; getInstance is the one place
	 * shown that does it.
	 */
	private StockReportNew() {
		super();
	}
	
	/**
	 * Creates the object only when the slot is null, then returns whatever the slot holds. The
	 * lock on the class keeps two first-time callers from each building their own object. Once the
	 * slot is set, every later call returns that same object until setStockReport replaces it.
	 */
	public static synchronized StockReportNew getInstance(){
		if(stockReport == null){
			stockReport = new StockReportNew();
		}
		return stockReport;
	}
	
	/**
	 * Returns the slot as it stands, without creating anything, so it yields null before the first
	 * getInstance or setStockReport call.
	 */
	public static StockReportNew getStockReport() {
		return stockReport;
	}

	/**
	 * Overwrites the shared slot, bypassing the lazy creation. Passing null clears it, so the next
	 * getInstance call builds a new object with every field back at its default.
	 */
	public static void setStockReport(StockReportNew stockReport) {
		StockReportNew.stockReport = stockReport;
	}

	/**
	 * Per-object state, filled only through the setters below. Until set, the String and array
	 * fields are null, the doubles are 0.0 and the two int fields are 0.
	 */
	private String stockName;
	private String code;
	private double updown;
	private double shoubi;
	private double close;
	private double open;
	private double duokong;
	/**
	 * Stored as int, not double like its neighbours, so a caller holding a fractional value must
	 * convert it before calling setTime.
	 */
	private int time;
	private double liangbi;
	private double outervolume;
	private double zhenfu;
	private double turnover;
	private double value;
	private double currvolume;
	private double peratio;
	private double preclose;
	private double open15updownper;
	private double floatsharevalue;
	private double updownper;
	private double percentage5;
	private double close15updownper;
	private double totalbidvolume;
	private double weibi;
	private double volume;
	private double innervolume;
	private double high;
	private double totalaskvolume;
	private double averageaskprice;
	private double averagebidprice;
	private double low;
	private int marketType;
	private double totalvalue;
	private double numtrades;

	/**
	 * These uppercase-named values follow the same pattern: each setter copies its argument in and
	 * the matching getter hands it back unchanged, with no computation here.
	 */
	private double AH;
	private double NL;
	private double AL;
	private double NH;
	private double CDP;
	private double DTZS;
	private double DTHL;
	private double DKPH;
	private double KTZS;
	private double KTHB;
	/**
	 * The arrays are held by reference: setters keep the caller's array and getters return that
	 * same array, so element changes made through either side show up wherever it is shared. A
	 * null argument is accepted and later returned as null.
	 */
	private Kline[] dKlines;
	private Kline[] wKlines;
	private Kline[] mKlines;
	private RTMin[] RTMins;
	private Bidaskarr[] bidaskarrs;

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getNumtrades() {
		return numtrades;
	}

	public void setNumtrades(double numtrades) {
		this.numtrades = numtrades;
	}

	public double getClose15updownper() {
		return close15updownper;
	}

	public void setClose15updownper(double close15updownper) {
		this.close15updownper = close15updownper;
	}

	public double getTotalaskvolume() {
		return totalaskvolume;
	}

	public void setTotalaskvolume(double totalaskvolume) {
		this.totalaskvolume = totalaskvolume;
	}

	public double getAverageaskprice() {
		return averageaskprice;
	}

	public void setAverageaskprice(double averageaskprice) {
		this.averageaskprice = averageaskprice;
	}

	public double getTotalvalue() {
		return totalvalue;
	}

	public void setTotalvalue(double totalvalue) {
		this.totalvalue = totalvalue;
	}

	public double getUpdown() {
		return updown;
	}

	public void setUpdown(double updown) {
		this.updown = updown;
	}

	public double getDuokong() {
		return duokong;
	}

	public void setDuokong(double duokong) {
		this.duokong = duokong;
	}

	public double getShoubi() {
		return shoubi;
	}

	public void setShoubi(double shoubi) {
		this.shoubi = shoubi;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public double getLiangbi() {
		return liangbi;
	}

	public void setLiangbi(double liangbi) {
		this.liangbi = liangbi;
	}

	public double getOutervolume() {
		return outervolume;
	}

	public void setOutervolume(double outervolume) {
		this.outervolume = outervolume;
	}

	public int getMarketType() {
		return marketType;
	}

	public void setMarketType(int marketType) {
		this.marketType = marketType;
	}

	public double getZhenfu() {
		return zhenfu;
	}

	public void setZhenfu(double zhenfu) {
		this.zhenfu = zhenfu;
	}

	public double getTurnover() {
		return turnover;
	}

	public void setTurnover(double turnover) {
		this.turnover = turnover;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getPeratio() {
		return peratio;
	}

	public void setPeratio(double peratio) {
		this.peratio = peratio;
	}

	public double getCurrvolume() {
		return currvolume;
	}

	public void setCurrvolume(double currvolume) {
		this.currvolume = currvolume;
	}

	public double getOpen15updownper() {
		return open15updownper;
	}

	public void setOpen15updownper(double open15updownper) {
		this.open15updownper = open15updownper;
	}

	public double getFloatsharevalue() {
		return floatsharevalue;
	}

	public void setFloatsharevalue(double floatsharevalue) {
		this.floatsharevalue = floatsharevalue;
	}

	public double getUpdownper() {
		return updownper;
	}

	public void setUpdownper(double updownper) {
		this.updownper = updownper;
	}

	public double getPercentage5() {
		return percentage5;
	}

	public void setPercentage5(double percentage5) {
		this.percentage5 = percentage5;
	}

	public double getTotalbidvolume() {
		return totalbidvolume;
	}

	public void setTotalbidvolume(double totalbidvolume) {
		this.totalbidvolume = totalbidvolume;
	}

	public double getWeibi() {
		return weibi;
	}

	public void setWeibi(double weibi) {
		this.weibi = weibi;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public double getInnervolume() {
		return innervolume;
	}

	public void setInnervolume(double innervolume) {
		this.innervolume = innervolume;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getAveragebidprice() {
		return averagebidprice;
	}

	public void setAveragebidprice(double averagebidprice) {
		this.averagebidprice = averagebidprice;
	}

	public double getPreclose() {
		return preclose;
	}

	public void setPreclose(double preclose) {
		this.preclose = preclose;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public double getAH() {
		return AH;
	}

	public void setAH(double aH) {
		AH = aH;
	}

	public double getNL() {
		return NL;
	}

	public void setNL(double nL) {
		NL = nL;
	}

	public double getAL() {
		return AL;
	}

	public void setAL(double aL) {
		AL = aL;
	}

	public double getNH() {
		return NH;
	}

	public void setNH(double nH) {
		NH = nH;
	}

	public double getCDP() {
		return CDP;
	}

	public void setCDP(double cDP) {
		CDP = cDP;
	}

	public double getDTZS() {
		return DTZS;
	}

	public void setDTZS(double dTZS) {
		DTZS = dTZS;
	}

	public double getDTHL() {
		return DTHL;
	}

	public void setDTHL(double dTHL) {
		DTHL = dTHL;
	}

	public double getDKPH() {
		return DKPH;
	}

	public void setDKPH(double dKPH) {
		DKPH = dKPH;
	}

	public double getKTZS() {
		return KTZS;
	}

	public void setKTZS(double kTZS) {
		KTZS = kTZS;
	}

	public double getKTHB() {
		return KTHB;
	}

	public void setKTHB(double kTHB) {
		KTHB = kTHB;
	}

	public Kline[] getdKlines() {
		return dKlines;
	}

	public void setdKlines(Kline[] dKlines) {
		this.dKlines = dKlines;
	}

	public Kline[] getwKlines() {
		return wKlines;
	}

	public void setwKlines(Kline[] wKlines) {
		this.wKlines = wKlines;
	}

	public Kline[] getmKlines() {
		return mKlines;
	}

	public void setmKlines(Kline[] mKlines) {
		this.mKlines = mKlines;
	}

	public RTMin[] getRTMins() {
		return RTMins;
	}

	public void setRTMins(RTMin[] rTMins) {
		RTMins = rTMins;
	}

	public Bidaskarr[] getBidaskarrs() {
		return bidaskarrs;
	}

	public void setBidaskarrs(Bidaskarr[] bidaskarrs) {
		this.bidaskarrs = bidaskarrs;
	}

}
