/*
 * Immutable value holder for one chart bar: the constructor sets all seven fields once and only
 * getters follow, so a bar can be shared between chart layers without copying.
 */
package com.telrazo.news.stock.entity;

/**
 * One K-line bar for the chart: open, high, low, close, the date label, the volume and the index
 * value.
 */
public class OHLCEntity {
    private final double open;
    private final double high;
    private final double low;
    private final double close;
    private final String date;
    private final double volume;
    private final double index;

    /**
     * Nothing is checked here: a high below the low, a negative volume or a null date are stored
     * exactly as passed, so callers must keep the argument order open, high, low, close.
     */
    public OHLCEntity(double open, double high, double low, double close, String date, double volume, double index) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.date = date;
        this.volume = volume;
        this.index = index;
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

    public double getVolume() {
        return volume;
    }

    public double getIndex() {
        return index;
    }
}
