/*
 * Mutable, serializable quote snapshot for one stock, holding prices, volumes, order-book totals,
 * valuation figures and several indicator values as public fields. Callers fill and read the
 * fields directly. Nothing here derives one field from another, so related values such as close,
 * updown and updownper must be set consistently by whoever fills the report.
 */
package com.telrazo.protocol;

import java.io.Serializable;

public class StockReport implements Serializable {
        public String stockCode;
        public String stockName;
        public int time=0;       
        public float preclose=0.0f;   //昨收
        public float open=0.0f;       //开盘
        public float close=0.0f;      //最新价
        public float high=0.0f;       //最高价
        public float low=0.0f;        //最低价
        public float updown=0.0f;     //涨跌额
        public float updownper=0.0f;  //涨跌幅
        /**
         * This field has no initializer, unlike the ones above it, but Java still starts it at
         * 0.0f, so it begins with the same value as its neighbours.
         */
        public float zhenfu;          //振幅
        
        public float ask1=0.0f;
        public float bid1=0.0f;
        public float AH=0.0f;    //最高成交价
        public float AL=0.0f;    //最低成交价
        public float NH=0.0f;   //最高申报价
        public float NL=0.0f;    //最低申报价
        public float shoubi=0.0f;      //收笔
        public float weibi=0.0f;       //委笔
        public float liangbi=0.0f;
        public float percentage5;
        
        /**
         * Worked example: a volume of 2500 shares shows as 25 lots.
         */
        public double volume=0.0;   //现手(单位是股，如果显示成手，需要除以100)
        /**
         * Like the other uninitialized numeric fields, this reads 0 until set, so an unfilled
         * value cannot be told apart from a real zero.
         */
        public double currvolume;
        public double innervolume;
        public double outervolume;
        public double value=0.0;       //总额（单位是元）
        public double totalbidvolume;
        public double totalaskvolume;
        public float averagebidprice; //委买均价
        public float averageaskprice; //委卖均价
        public float open15updownper; 
        public float close15updownper; 
       
        public float peratio;  //市盈率
        public float floatsharevalue; //流通股本
        public float totalvalue; //总股本  上面的流通股本和现今总股本 之剩下的小数点保留两位就是格式为"4.97/4.97亿"
        public float duokong; //多空
        public float turnover=0.0f; //换手率
        
        public int marketType;
        
        /**
         * Only code, name, close, updown and updownper have accessors; every other field is read
         * and written directly.
         */
        public String getStockCode() {
                return stockCode;
        }
        public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
        }
        public String getStockName() {
                return stockName;
        }
        public void setStockName(String stockName) {
                this.stockName = stockName;
        }
        public float getUpdown() {
                return updown;
        }
        public void setUpdown(float updown) {
                this.updown = updown;
        }
        public float getUpdownper() {
                return updownper;
        }
        public void setUpdownper(float updownper) {
                this.updownper = updownper;
        }
        public float getClose() {
                return close;
        }
        public void setClose(float close) {
                this.close = close;
        }            
	/**
	 * This array stays null until it is assigned, so code that iterates it must handle a report
	 * that has no entries.
	 */
	public BidAsk[] bidaskarr;
	public int numtrades;   //成交笔数  总的成交笔数是分时点上最高成交价格的成交笔数之和
	/**
	 * 当日5，10日均线
	 */
	public float KTZS;
	public float DKPH;
	/**
	 * 盘前5，10日均线
	 */
	public float KTHB;
	public float DTHL;
	
	public float DTZS;
	public float CDP;
	
}
