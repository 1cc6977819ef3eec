/*
 * Holds one tick point: an int time index, volume and count, with a float price and average price.
 */
package com.telrazo.news.stock.stock.protocol;

public class TradeTick {
    public int timeIndex;
    public float price;
    public float avgPrice;
    public int volume;
    public int count;
}
