package com.telrazo.news.stock.stock.a;

/**
 * One minute of the intraday trend, as QuoteParser fills it from an "RTMin" entry: index is the
 * minute (HHmm), openValue the price, highValue the average price, closeValue the traded amount,
 * lowValue the volume so far, state the index value, dayCount the trade date, weight the volume
 * and score the amount of this minute.
 */
public class StockPoint {
    private int index;
    private double openValue;
    private double highValue;
    private double closeValue;
    private double lowValue;
    private int state;
    private int dayCount;
    private double weight;
    private double score;

    public StockPoint() {
    }

    public StockPoint(int index, double openValue, double highValue, double closeValue, double lowValue,
                      int state, int dayCount, double weight, double score) {
        this.index = index;
        this.openValue = openValue;
        this.highValue = highValue;
        this.closeValue = closeValue;
        this.lowValue = lowValue;
        this.state = state;
        this.dayCount = dayCount;
        this.weight = weight;
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getOpenValue() {
        return openValue;
    }

    public void setOpenValue(double openValue) {
        this.openValue = openValue;
    }

    public double getHighValue() {
        return highValue;
    }

    public void setHighValue(double highValue) {
        this.highValue = highValue;
    }

    public double getCloseValue() {
        return closeValue;
    }

    public void setCloseValue(double closeValue) {
        this.closeValue = closeValue;
    }

    public double getLowValue() {
        return lowValue;
    }

    public void setLowValue(double lowValue) {
        this.lowValue = lowValue;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
