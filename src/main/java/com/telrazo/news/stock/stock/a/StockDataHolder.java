/*
 * Keeps one process-wide copy of the current stock's quote: a single eager instance holds the name
 * and code, the request counter, the bar and trend arrays and a flat set of price and report
 * figures. Writers set fields one at a time through setters and readers pull them through getters.
 * Nothing groups the writes, so a reader that runs between two setter calls can see figures from
 * two different requests. No method locks, so callers on different threads must order their access
 * themselves.
 */
package com.telrazo.news.stock.stock.a;

/**
 * The quote data of the stock on screen, shared by the quote screen and its chart fragments:
 * the report figures QuoteParser reads from a "StockReport" section, the intraday trend points
 * and the day, week and month K-line bars. stockName and count tell which request the data
 * belongs to; QuoteParser drops the series when they differ from the current request.
 */
public class StockDataHolder {
    /**
     * Created when the class is first loaded, so getInstance never returns null and every caller
     * shares this one object for the life of the process.
     */
    private static final StockDataHolder INSTANCE = new StockDataHolder();

    /**
     * Null until first set; together with count it identifies the request the stored data came
     * from.
     */
    private String stockName;
    /**
     * Kept apart from stockName; nothing here keeps the two in step, so a caller that updates one
     * must update the other.
     */
    private String stockCode;
    /**
     * Stays 0 until set; QuoteProtocol numbers its selections from 1, so a fresh holder's count
     * equals none of them.
     */
    private int count;
    /**
     * The three bar arrays are null until set and are stored as given, not copied; a caller that
     * changes an element after setting it changes what every reader sees.
     */
    private StockQuote[] dailyBars;
    private StockQuote[] weeklyBars;
    private StockQuote[] monthlyBars;
    /**
     * Null until the first intraday load, so readers must check for null before reading its
     * length.
     */
    private StockPoint[] trendPoints;
    /**
     * Price figures start at 0.0, so a reader cannot tell an unset figure from a real zero without
     * first checking the identifying fields.
     */
    private double closePrice;
    private double openPrice;
    private double highPrice;
    private double lowPrice;
    private double preClosePrice;
    private double averagePrice;
    /**
     * Stored as given; nothing here derives the change or its rate from closePrice and
     * preClosePrice, so each must be set on its own.
     */
    private double changeAmount;
    private double changeRate;
    private double amplitude;
    private double turnoverRate;
    /**
     * Stored independently of highPrice and lowPrice; no method checks that maxValue is at least
     * minValue.
     */
    private double maxValue;
    private double minValue;
    /** Further report figures, in the order QuoteParser reads them. */
    private double ratioA;
    private double ratioB;
    private double ratioC;
    private double ratioD;
    private double ratioE;
    private double ratioF;
    private double ratioG;
    private double ratioH;
    private double ratioI;
    private double ratioJ;
    private double ratioK;
    private double ratioL;
    private double ratioM;
    private double ratioN;
    private double ratioO;
    private double ratioP;
    private double ratioQ;
    private double ratioR;
    private double ratioS;
    private double ratioT;
    private double ratioU;
    private double ratioV;
    private double ratioW;
    private double ratioX;
    private double ratioY;
    private double ratioZ;
    private double ratioAA;

    /**
     * Private so that INSTANCE is the only object; other classes reach it through getInstance.
     */
    private StockDataHolder() {
    }

    /**
     * Returns the same object on every call, so data set by one screen is seen by any other screen
     * that calls this.
     */
    public static StockDataHolder getInstance() {
        return INSTANCE;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public int getCount() {
        return count;
    }

    /**
     * Overwrites the counter outright; nothing here increments it, so the writer supplies the
     * number for each request.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored array itself, or null; writing to its elements alters the shared data.
     */
    public StockQuote[] getDailyBars() {
        return dailyBars;
    }

    /**
     * Replaces the whole daily series at once; passing null clears it.
     */
    public void setDailyBars(StockQuote[] dailyBars) {
        this.dailyBars = dailyBars;
    }

    public StockQuote[] getWeeklyBars() {
        return weeklyBars;
    }

    public void setWeeklyBars(StockQuote[] weeklyBars) {
        this.weeklyBars = weeklyBars;
    }

    public StockQuote[] getMonthlyBars() {
        return monthlyBars;
    }

    public void setMonthlyBars(StockQuote[] monthlyBars) {
        this.monthlyBars = monthlyBars;
    }

    public StockPoint[] getTrendPoints() {
        return trendPoints;
    }

    /**
     * Replaces the trend series without touching the bar arrays, so trend and bars can come from
     * different requests until both are set.
     */
    public void setTrendPoints(StockPoint[] trendPoints) {
        this.trendPoints = trendPoints;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getPreClosePrice() {
        return preClosePrice;
    }

    public void setPreClosePrice(double preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public double getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(double changeRate) {
        this.changeRate = changeRate;
    }

    public double getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /**
     * Ratio figures A through AA behave like the price figures: plain stored doubles, 0.0 until
     * set, with no derivation or range checks.
     */
    public double getRatioA() {
        return ratioA;
    }

    public void setRatioA(double ratioA) {
        this.ratioA = ratioA;
    }

    public double getRatioB() {
        return ratioB;
    }

    public void setRatioB(double ratioB) {
        this.ratioB = ratioB;
    }

    public double getRatioC() {
        return ratioC;
    }

    public void setRatioC(double ratioC) {
        this.ratioC = ratioC;
    }

    public double getRatioD() {
        return ratioD;
    }

    public void setRatioD(double ratioD) {
        this.ratioD = ratioD;
    }

    public double getRatioE() {
        return ratioE;
    }

    public void setRatioE(double ratioE) {
        this.ratioE = ratioE;
    }

    public double getRatioF() {
        return ratioF;
    }

    public void setRatioF(double ratioF) {
        this.ratioF = ratioF;
    }

    public double getRatioG() {
        return ratioG;
    }

    public void setRatioG(double ratioG) {
        this.ratioG = ratioG;
    }

    public double getRatioH() {
        return ratioH;
    }

    public void setRatioH(double ratioH) {
        this.ratioH = ratioH;
    }

    public double getRatioI() {
        return ratioI;
    }

    public void setRatioI(double ratioI) {
        this.ratioI = ratioI;
    }

    public double getRatioJ() {
        return ratioJ;
    }

    public void setRatioJ(double ratioJ) {
        this.ratioJ = ratioJ;
    }

    public double getRatioK() {
        return ratioK;
    }

    public void setRatioK(double ratioK) {
        this.ratioK = ratioK;
    }

    public double getRatioL() {
        return ratioL;
    }

    public void setRatioL(double ratioL) {
        this.ratioL = ratioL;
    }

    public double getRatioM() {
        return ratioM;
    }

    public void setRatioM(double ratioM) {
        this.ratioM = ratioM;
    }

    public double getRatioN() {
        return ratioN;
    }

    public void setRatioN(double ratioN) {
        this.ratioN = ratioN;
    }

    public double getRatioO() {
        return ratioO;
    }

    public void setRatioO(double ratioO) {
        this.ratioO = ratioO;
    }

    public double getRatioP() {
        return ratioP;
    }

    public void setRatioP(double ratioP) {
        this.ratioP = ratioP;
    }

    public double getRatioQ() {
        return ratioQ;
    }

    public void setRatioQ(double ratioQ) {
        this.ratioQ = ratioQ;
    }

    public double getRatioR() {
        return ratioR;
    }

    public void setRatioR(double ratioR) {
        this.ratioR = ratioR;
    }

    public double getRatioS() {
        return ratioS;
    }

    public void setRatioS(double ratioS) {
        this.ratioS = ratioS;
    }

    public double getRatioT() {
        return ratioT;
    }

    public void setRatioT(double ratioT) {
        this.ratioT = ratioT;
    }

    public double getRatioU() {
        return ratioU;
    }

    public void setRatioU(double ratioU) {
        this.ratioU = ratioU;
    }

    public double getRatioV() {
        return ratioV;
    }

    public void setRatioV(double ratioV) {
        this.ratioV = ratioV;
    }

    public double getRatioW() {
        return ratioW;
    }

    public void setRatioW(double ratioW) {
        this.ratioW = ratioW;
    }

    public double getRatioX() {
        return ratioX;
    }

    public void setRatioX(double ratioX) {
        this.ratioX = ratioX;
    }

    public double getRatioY() {
        return ratioY;
    }

    public void setRatioY(double ratioY) {
        this.ratioY = ratioY;
    }

    public double getRatioZ() {
        return ratioZ;
    }

    public void setRatioZ(double ratioZ) {
        this.ratioZ = ratioZ;
    }

    public double getRatioAA() {
        return ratioAA;
    }

    /**
     * Last of the report figures; a figure added after it needs its own field and getter/setter
     * pair like these.
     */
    public void setRatioAA(double ratioAA) {
        this.ratioAA = ratioAA;
    }
}
