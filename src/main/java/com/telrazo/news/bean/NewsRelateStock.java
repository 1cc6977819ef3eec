/*
 * Holds the descriptive data of one stock linked to a news item as six strings with plain getters
 * and setters. No value is checked, derived or defaulted, so each field stays null until it is
 * set.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * Field names begin with a capital letter. A mapper that reads fields therefore uses keys such as
 * StockCode, while one that goes through the getters derives stockCode, so renaming either side
 * changes which key is matched.
 */
public class NewsRelateStock implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 股票名称
	 */
	private String StockName;
	
	/**
	 * 股票代码
	 */
	private String StockCode;
	
	/**
	 * 上证或深证A
	 */
	private String StockMarket;
	
	/**
	 * 股票概念
	 */
	private String StockConcept;
	
	/**
	 * 股票地区
	 */
	private String StockRegion;
	
	/**
	 * 股票板块
	 */
	private String StockSector;

	public String getStockName() {
		return StockName;
	}

	public void setStockName(String stockName) {
		StockName = stockName;
	}

	public String getStockCode() {
		return StockCode;
	}

	public void setStockCode(String stockCode) {
		StockCode = stockCode;
	}

	public String getStockMarket() {
		return StockMarket;
	}

	public void setStockMarket(String stockMarket) {
		StockMarket = stockMarket;
	}

	public String getStockConcept() {
		return StockConcept;
	}

	public void setStockConcept(String stockConcept) {
		StockConcept = stockConcept;
	}

	public String getStockRegion() {
		return StockRegion;
	}

	public void setStockRegion(String stockRegion) {
		StockRegion = stockRegion;
	}

	public String getStockSector() {
		return StockSector;
	}

	public void setStockSector(String stockSector) {
		StockSector = stockSector;
	}
	
	
	
}
