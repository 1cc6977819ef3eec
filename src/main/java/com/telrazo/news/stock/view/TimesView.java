/*
 * Draws one trading day's intraday chart: a price line, an average-price line and per-minute
 * volume bars on a fixed 242-minute time axis. Callers hand minute data either as RTMin records
 * or, from a subclass, as Point items; both paths end in setPoints, which stores them and asks for
 * a redraw. onDraw lays out a price area and a volume area, draws the grid and time labels every
 * time, then, when there are points and a positive previous close, scales prices symmetrically
 * around that close and draws the lines, bars and price and percent labels. slotOf turns each
 * point's clock time into its horizontal position.
 */
package com.telrazo.news.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telrazo.news.bean.RTMin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Intraday chart: the price line and the average-price line of the trading day (9:30–11:30,
 * 13:00–15:00) over a grid centred on the previous close, with the change in percent on the
 * right and each minute's volume below. Above the previous close is red, below green.
 */
public class TimesView extends View {
    /** Minutes of one trading day: 9:30–11:30 and 13:00–15:00, both ends counted. */
    private static final int SLOTS = 242;
    /**
     * Red marks prices above the previous close and volume on a rising minute; green the opposite.
     */
    private static final int COLOR_UP = Color.rgb(0xE5, 0x39, 0x35);
    private static final int COLOR_DOWN = Color.rgb(0x2E, 0x7D, 0x32);

    /** One minute of the chart. */
    protected static class Point {
        /**
         * Clock time as HHmm, turned into an x position by slotOf.
         */
        final int minute;
        final double price;
        final double average;
        /**
         * Volume of the minute alone, drawn as its own bar.
         */
        final double volume;

        public Point(int minute, double price, double average, double volume) {
            this.minute = minute;
            this.price = price;
            this.average = average;
            this.volume = volume;
        }
    }

    private List<Point> points = new ArrayList<Point>();
    /**
     * A close of zero or below suppresses the lines, bars and price labels.
     */
    private double prevClose;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint averagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volume bars are plain filled rectangles, so no anti-aliasing is set.
     */
    private final Paint volumePaint = new Paint();
    private final float density;

    public TimesView(Context context) {
        this(context, null);
    }

    public TimesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        textPaint.setTextSize(10 * density);
        pricePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        pricePaint.setStyle(Paint.Style.STROKE);
        pricePaint.setStrokeWidth(Math.max(1f, density));
        averagePaint.setColor(Color.rgb(0xF9, 0xA8, 0x25));
        averagePaint.setStyle(Paint.Style.STROKE);
        averagePaint.setStrokeWidth(Math.max(1f, density));
    }

    /** Minute data of the day and the previous close the grid centres on. */
    public void setRTMinList(List<RTMin> list, double yesterdayClose) {
        List<Point> data = new ArrayList<Point>();
        if (list != null) {
            for (RTMin m : list) {
                data.add(new Point((int) m.getMinute(), m.getPrice(), m.getAverageprice(), m.getCurvolume()));
            }
        }
        setPoints(data, yesterdayClose);
    }

    /**
     * Protected so a subclass can supply Point items built from its own minute records.
     */
    protected void setPoints(List<Point> data, double prevClose) {
        this.points = data;
        this.prevClose = prevClose;
        invalidate();
    }

    /** Slot of a minute given as HHmm: 930 is 0, 1130 is 120, 1300 is 121, 1500 is 241. */
    static int slotOf(int minute) {
        // Minutes since midnight: 1305 gives 785, and 121 + 785 - 780 puts it in slot 126. Times
        // between 11:30 and 13:00 share slot 120, and times before 9:30 or after 15:00 are clamped
        // to the first or last slot.
        int total = (minute / 100) * 60 + minute % 100;
        int slot;
        if (total <= 11 * 60 + 30) {
            slot = total - (9 * 60 + 30);
        } else if (total < 13 * 60) {
            slot = 120;
        } else {
            slot = 121 + total - 13 * 60;
        }
        return Math.max(0, Math.min(SLOTS - 1, slot));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float textHeight = textPaint.getTextSize();
        float chartBottom = top + height - textHeight * 1.5f;
        // The price area takes 72% of the height above the time labels; volume fills the rest
        // after half a text row.
        float priceBottom = top + (chartBottom - top) * 0.72f;
        float volumeTop = priceBottom + textHeight * 0.5f;
        // The grid is symmetric around the previous close, so this line is where that close is
        // drawn.
        float middle = (top + priceBottom) / 2;

        canvas.drawRect(left, top, left + width, priceBottom, gridPaint);
        canvas.drawRect(left, volumeTop, left + width, chartBottom, gridPaint);
        // Slot 120 of 241 steps marks the midday break where 11:30 and 13:00 meet.
        float noonX = left + width * 120 / (SLOTS - 1);
        canvas.drawLine(noonX, top, noonX, chartBottom, gridPaint);
        // Only the previous-close line is dashed; the effect is removed so the next frame's
        // borders stay solid.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        canvas.drawLine(left, middle, left + width, middle, gridPaint);
        gridPaint.setPathEffect(null);

        textPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        float timeBaseline = top + height - textHeight * 0.3f;
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("9:30", left, timeBaseline, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("11:30/13:00", noonX, timeBaseline, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("15:00", left + width, timeBaseline, textPaint);

        // prevClose must be positive because the percent labels divide by it.
        if (points.isEmpty() || prevClose <= 0) {
            return;
        }

        // maxDelta is the largest distance from the previous close of any price or positive
        // average, so the range stays symmetric: close 10 with prices from 9.8 to 10.3 gives 9.7
        // to 10.3 and ±3.00%.
        double maxDelta = 0;
        double maxVolume = 0;
        for (Point p : points) {
            maxDelta = Math.max(maxDelta, Math.abs(p.price - prevClose));
            if (p.average > 0) {
                maxDelta = Math.max(maxDelta, Math.abs(p.average - prevClose));
            }
            maxVolume = Math.max(maxVolume, p.volume);
        }
        // A flat day gets a band of 1% of the previous close each way.
        if (maxDelta <= 0) {
            maxDelta = prevClose * 0.01;
        }
        double high = prevClose + maxDelta;
        double low = prevClose - maxDelta;
        // Pixels per unit of price in the price area.
        float scale = (float) ((priceBottom - top) / (high - low));

        Path pricePath = new Path();
        Path averagePath = new Path();
        // Minutes with no positive average are skipped, and the average line starts at the first
        // minute that has one.
        boolean averageStarted = false;
        // Starting from the previous close colours the first volume bar by its price against that
        // close.
        double lastPrice = prevClose;
        // Volume bars take 60% of a minute's width, but never less than 1 px.
        float barWidth = Math.max(1f, width / SLOTS * 0.6f);
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            // Slot 0 falls on the left edge and slot 241 on the right.
            float x = left + width * slotOf(p.minute) / (SLOTS - 1);
            float y = (float) (top + (high - p.price) * scale);
            if (i == 0) {
                pricePath.moveTo(x, y);
            } else {
                pricePath.lineTo(x, y);
            }
            if (p.average > 0) {
                float ya = (float) (top + (high - p.average) * scale);
                if (!averageStarted) {
                    averagePath.moveTo(x, ya);
                    averageStarted = true;
                } else {
                    averagePath.lineTo(x, ya);
                }
            }
            if (maxVolume > 0) {
                // A bar is red when its price is at or above the previous minute's price, green
                // below.
                volumePaint.setColor(p.price >= lastPrice ? COLOR_UP : COLOR_DOWN);
                float yv = (float) (chartBottom - p.volume / maxVolume * (chartBottom - volumeTop));
                canvas.drawRect(x - barWidth / 2, yv, x + barWidth / 2, chartBottom, volumePaint);
            }
            lastPrice = p.price;
        }
        canvas.drawPath(pricePath, pricePaint);
        if (averageStarted) {
            canvas.drawPath(averagePath, averagePaint);
        }

        // Prices on the left, change in percent on the right.
        double percent = maxDelta / prevClose * 100;
        // The top row shows the range's high with its percent gain, the middle row the previous
        // close, the bottom row the low with the same percent as a loss.
        drawLabelRow(canvas, left, width, top + textHeight, COLOR_UP,
                String.format(Locale.US, "%.2f", high), String.format(Locale.US, "%.2f%%", percent));
        drawLabelRow(canvas, left, width, middle - 2, Color.rgb(0x99, 0x99, 0x99),
                String.format(Locale.US, "%.2f", prevClose), "0.00%");
        drawLabelRow(canvas, left, width, priceBottom - 2, COLOR_DOWN,
                String.format(Locale.US, "%.2f", low), String.format(Locale.US, "-%.2f%%", percent));
    }

    /**
     * Leaves the paint right-aligned and coloured; onDraw sets colour and alignment again before
     * the time labels of the next frame.
     */
    private void drawLabelRow(Canvas canvas, float left, float width, float baseline, int color, String price, String percent) {
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(price, left + 2, baseline, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(percent, left + width - 2, baseline, textPaint);
    }
}
