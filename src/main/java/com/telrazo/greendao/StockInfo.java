/*
 * Data holder for one STOCK_INFO row, keyed by a text stock code and carrying one optional text
 * field. StockInfoDao fills and reads it.
 */
package com.telrazo.greendao;

public class StockInfo {
	private String stockCode;
    private String stockAllInfo;

    public StockInfo() {
    }

    /**
     * Sets only the code and leaves stockAllInfo null.
     */
    public StockInfo(String s) {
        stockCode = s;
    }

    public StockInfo(String stockCode, String stockAllInfo) {
        this.stockCode = stockCode;
        this.stockAllInfo = stockAllInfo;
    }

	public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockAllInfo() {
        return stockAllInfo;
    }

    public void setStockAllInfo(String stockAllInfo) {
        this.stockAllInfo = stockAllInfo;
    }

}
