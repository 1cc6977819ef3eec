/*
 * Holds the four float edges of a rectangle: left, top, right and bottom.
 */
package com.telrazo.news.stock.stock.protocol;

public class ChartBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
