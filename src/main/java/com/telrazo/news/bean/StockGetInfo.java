/*
 * Bundles what one quote request needs, the action name, stock code and market, as three strings.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 一只股票的行情请求：action为请求的行情类型（如"getQuoteSnap"），market为"1"(沪)或"2"(深)
 */
public class StockGetInfo implements Serializable {

    /**
     * Fixed at 1L for stable serialization.
     */
    private static final long serialVersionUID = 1L;

    private String action;
    private String stockCode;
    private String market;

    /**
     * The only constructor needs all three values; no string is checked, so an unknown action or
     * market is carried as given.
     */
    public StockGetInfo(String action, String stockCode, String market) {
        this.action = action;
        this.stockCode = stockCode;
        this.market = market;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
