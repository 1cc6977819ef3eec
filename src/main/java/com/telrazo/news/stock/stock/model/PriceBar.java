/*
 * Immutable chart bar: the constructor fixes all seven values and only getters follow, so a bar
 * cannot change after the chart receives it.
 */
package com.telrazo.news.stock.stock.model;

/**
 * One bar as the K-line chart draws it: prices, the date label, the change and the bar's time.
 */
public class PriceBar {
    private final double open;
    private final double high;
    private final double low;
    private final double close;
    private final String date;
    private final double change;
    private final int time;

    /**
     * Stores each argument unchecked; the date arrives as display text while time stays an int, so
     * both formats are up to the caller.
     */
    public PriceBar(double open, double high, double low, double close, String date, double change, int time) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.date = date;
        this.change = change;
        this.time = time;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public String getDate() {
        return date;
    }

    public double getChange() {
        return change;
    }

    public int getTime() {
        return time;
    }
}
