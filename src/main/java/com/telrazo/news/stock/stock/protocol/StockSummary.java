/*
 * Holds summary figures for one stock as public fields with no logic. Precision varies: low is a
 * float while open and high are doubles, so low may keep fewer digits.
 */
package com.telrazo.news.stock.stock.protocol;

public class StockSummary {
    public String status;
    public String code;
    public String name;
    public float change;
    public float changePct;
    public double open;
    public double high;
    public float low;
    public float volumeRatio;
    public float turnoverRate;
    public int tradeCount;
    public int sector;
    public float pe;
    public float pb;
    public double marketCap;
    public float eps;
    public float bvps;
    public double totalShares;
    public double floatShares;
    public double netAssets;
    public double totalRevenue;
    public float dividend;
    public float beta;
    public int lotSize;
	public int flag;
	public String exchange;        
}
