/*
 * Mutable bar record filled field by field through setters; every field starts at zero, so a bar
 * whose date was never set reads 0.
 */
package com.telrazo.news.stock.stock.a;

/**
 * One K-line bar (day, week or month): prices, the trade date (yyyyMMdd), the change and volume.
 */
public class StockQuote {
    private double open;
    private double high;
    private double low;
    private double close;
    /**
     * Held as a plain int; when both values use the eight-digit yyyyMMdd form, comparing them as
     * numbers orders them by day.
     */
    private int date;
    /**
     * Separate from date and given no format here; it starts at 0 like the other fields.
     */
    private int time;
    /**
     * change and changeRate are stored as given, not computed from open or close.
     */
    private double change;
    private double changeRate;
    /**
     * Stored as a double, so fractional or very large volumes keep their value without int
     * overflow.
     */
    private double volume;

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(double changeRate) {
        this.changeRate = changeRate;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
