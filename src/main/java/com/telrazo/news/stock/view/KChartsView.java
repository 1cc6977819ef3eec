/*
 * Draws a candlestick chart of the newest bars that fit the width over a dashed price grid, with a
 * lower panel for volume or one computed indicator. setOHLCData copies the bars and puts them
 * oldest first; onDraw chooses how many fit, scales prices to the high and low of the shown bars
 * and draws candles, labels and the lower panel. onDraw also stores the lower panel's vertical
 * bounds, which onTouchEvent reads to cycle the lower tabs on a tap, so a tap only works after a
 * first draw. Indicator lines are computed over all bars but only their shown part is drawn,
 * aligned to the candles.
 */
package com.telrazo.news.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrazo.news.stock.entity.OHLCEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * K-line (candlestick) chart: the most recent bars that fit the width, oldest on the left, over a
 * price grid with the high and low of the shown bars, and below either the volume or the indicator
 * of the chosen lower-chart tab. Rising bars are red, falling bars green.
 */
public class KChartsView extends View {
    /**
     * The price area is split into four bands, so five price labels are drawn, top and bottom
     * included.
     */
    private static final int GRID_ROWS = 4;
    private static final int COLOR_UP = Color.rgb(0xE5, 0x39, 0x35);
    private static final int COLOR_DOWN = Color.rgb(0x2E, 0x7D, 0x32);

    /**
     * Always oldest first after setOHLCData, which replaces it with a new list.
     */
    private List<OHLCEntity> bars = new ArrayList<OHLCEntity>();
    /** Lines written at the top left over the chart. */
    protected String[] titles = new String[0];
    /** Tabs of the lower chart (MACD, KDJ, RSI); without tabs the lower chart shows volume. */
    private String[] lowerTabs = new String[0];
    /**
     * Index into lowerTabs of the tab shown; reset to 0 whenever the tabs are set.
     */
    private int lowerTab;
    /**
     * Set by onDraw from the current layout and used by onTouchEvent to test whether a tap hit the
     * lower panel; both stay 0 until the first draw.
     */
    private float lowerTop;
    private float lowerBottom;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public KChartsView(Context context) {
        this(context, null);
    }

    public KChartsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KChartsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Screen density converts the dp sizes below into pixels.
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        textPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        textPaint.setTextSize(10 * density);
        barPaint.setStrokeWidth(Math.max(1f, density));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(1f, density));
    }

    /** Sets the bars to draw, in either date order; they are drawn oldest first. */
    public void setOHLCData(List<OHLCEntity> data) {
        // Copying keeps the reversal below from changing the caller's list.
        List<OHLCEntity> list = data == null ? new ArrayList<OHLCEntity>() : new ArrayList<OHLCEntity>(data);
        // Only the first and last dates are compared, so a list in either order becomes oldest
        // first, but a list in mixed order stays as it is.
        if (list.size() > 1 && compareDates(list.get(0).getDate(), list.get(list.size() - 1).getDate()) > 0) {
            Collections.reverse(list);
        }
        bars = list;
        invalidate();
    }

    public List<OHLCEntity> getOHLCData() {
        return bars;
    }

    /**
     * Names the tabs of the lower chart; the first is shown, a tap on the lower chart shows the
     * next. MACD, KDJ and RSI are computed from the bars; any other name shows the volume.
     */
    public void setLowerChartTabTitles(String[] tabTitles) {
        lowerTabs = tabTitles == null ? new String[0] : tabTitles;
        lowerTab = 0;
        // A clickable view keeps receiving the rest of a touch gesture, so the ACTION_UP that
        // switches tabs arrives.
        setClickable(true);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An up event inside the lower panel moves to the next tab and wraps: with three tabs, tab
        // 2 goes back to 0; with a single tab nothing changes.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && lowerTabs.length > 1
                && event.getY() >= lowerTop && event.getY() <= lowerBottom) {
            lowerTab = (lowerTab + 1) % lowerTabs.length;
            invalidate();
            return true;
        }
        // Claiming the event when there are several tabs keeps the gesture coming to this view.
        return super.onTouchEvent(event) || lowerTabs.length > 1;
    }

    /**
     * Compares date strings as numbers when both parse, so "10" comes after "9", which plain
     * string order would reverse; otherwise falls back to string order, and a null on either side
     * counts as equal.
     */
    private static int compareDates(String a, String b) {
        if (a == null || b == null) {
            return 0;
        }
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Tab names other than these three draw the volume in the lower panel.
     */
    private static boolean isIndicator(String name) {
        return "MACD".equalsIgnoreCase(name) || "KDJ".equalsIgnoreCase(name) || "RSI".equalsIgnoreCase(name);
    }

    /**
     * Lines of the indicator over all bars, each line one array: MACD gives DIF, DEA and the MACD
     * bars (12, 26, 9); KDJ gives K, D and J (9, 3, 3); RSI gives RSI(6).
     */
    private double[][] computeIndicator(String name) {
        // Every line array has one value per bar, so index i here matches bars.get(i).
        int n = bars.size();
        if ("MACD".equalsIgnoreCase(name)) {
            double[] dif = new double[n];
            double[] dea = new double[n];
            double[] macd = new double[n];
            double ema12 = 0;
            double ema26 = 0;
            for (int i = 0; i < n; i++) {
                double close = bars.get(i).getClose();
                // Exponential averages with weight 2/(N+1): 2/13 for 12 bars, 2/27 for 26 bars and
                // below 2/10 for the 9-bar DEA; each starts at the first bar's value.
                ema12 = i == 0 ? close : ema12 * 11 / 13 + close * 2 / 13;
                ema26 = i == 0 ? close : ema26 * 25 / 27 + close * 2 / 27;
                dif[i] = ema12 - ema26;
                dea[i] = i == 0 ? dif[i] : dea[i - 1] * 8 / 10 + dif[i] * 2 / 10;
                // The MACD bar is twice the gap between DIF and DEA; it is positive while DIF is
                // above DEA.
                macd[i] = 2 * (dif[i] - dea[i]);
            }
            return new double[][]{dif, dea, macd};
        } else if ("KDJ".equalsIgnoreCase(name)) {
            double[] k = new double[n];
            double[] d = new double[n];
            double[] j = new double[n];
            // K and D start at 50, so early values lean toward the middle until enough bars have
            // passed.
            double lastK = 50;
            double lastD = 50;
            for (int i = 0; i < n; i++) {
                double high = -Double.MAX_VALUE;
                double low = Double.MAX_VALUE;
                // The window holds up to nine bars ending at i; the first bars use fewer.
                for (int m = Math.max(0, i - 8); m <= i; m++) {
                    high = Math.max(high, bars.get(m).getHigh());
                    low = Math.min(low, bars.get(m).getLow());
                }
                // RSV places the close within the window's range: high 12, low 10, close 11 gives
                // 50; a window with no range gives 50 as well.
                double rsv = high > low ? (bars.get(i).getClose() - low) / (high - low) * 100 : 50;
                // K smooths RSV and D smooths K, each keeping two thirds of the previous value.
                lastK = lastK * 2 / 3 + rsv / 3;
                lastD = lastD * 2 / 3 + lastK / 3;
                k[i] = lastK;
                d[i] = lastD;
                j[i] = 3 * lastK - 2 * lastD;
            }
            return new double[][]{k, d, j};
        }
        // Reached for RSI, as drawIndicator is only called for the three names isIndicator
        // accepts.
        double[] rsi = new double[n];
        double up = 0;
        double all = 0;
        for (int i = 0; i < n; i++) {
            double change = i == 0 ? 0 : bars.get(i).getClose() - bars.get(i - 1).getClose();
            // Rises and all moves are averaged with weight 1/6; the first bar has no change, so
            // both stay 0 and RSI is 50. A later rise of 1 makes both 1/6 and RSI 100.
            up = (Math.max(change, 0) + up * 5) / 6;
            all = (Math.abs(change) + all * 5) / 6;
            rsi[i] = all > 0 ? up / all * 100 : 50;
        }
        return new double[][]{rsi};
    }

    /**
     * from is the index of the first shown bar, so slot (i - from) puts each value under its
     * candle and the range is taken from the shown part only.
     */
    private void drawIndicator(Canvas canvas, String name, int from, float left, float slot, float top, float bottom) {
        double[][] lines = computeIndicator(name);
        boolean macd = "MACD".equalsIgnoreCase(name);
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (double[] line : lines) {
            for (int i = from; i < line.length; i++) {
                max = Math.max(max, line[i]);
                min = Math.min(min, line[i]);
            }
        }
        // For MACD the range always includes zero, so the zero line of its bars lies inside the
        // panel.
        if (macd) {
            max = Math.max(max, 0);
            min = Math.min(min, 0);
        }
        // Lines with no spread get a range of 1 so the division below never divides by zero.
        if (max <= min) {
            max = min + 1;
        }
        double range = max - min;
        int[] colors = {Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xF9, 0xA8, 0x25), Color.rgb(0x8E, 0x24, 0xAA)};
        for (int l = 0; l < lines.length; l++) {
            double[] line = lines[l];
            if (macd && l == 2) {
                // The zero line sits max/range of the way down: max 2, min -2 puts it half way.
                float zero = (float) (top + max / range * (bottom - top));
                for (int i = from; i < line.length; i++) {
                    float cx = left + slot * (i - from) + slot / 2;
                    // Each bar runs from the zero line to its value, red for zero or above and
                    // green below.
                    float y = (float) (top + (max - line[i]) / range * (bottom - top));
                    barPaint.setColor(line[i] >= 0 ? COLOR_UP : COLOR_DOWN);
                    canvas.drawLine(cx, zero, cx, y, barPaint);
                }
                continue;
            }
            Path path = new Path();
            for (int i = from; i < line.length; i++) {
                float cx = left + slot * (i - from) + slot / 2;
                float y = (float) (top + (max - line[i]) / range * (bottom - top));
                if (i == from) {
                    path.moveTo(cx, y);
                } else {
                    path.lineTo(cx, y);
                }
            }
            // Lines take blue, amber and purple in order, so DIF, K and RSI share blue.
            linePaint.setColor(colors[l % colors.length]);
            canvas.drawPath(path, linePaint);
        }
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
        // Room is left above the grid for one text row per title plus half a row.
        float chartTop = top + textHeight * (titles.length + 0.5f);
        // One and a half text rows are left below for the date labels.
        float chartBottom = top + height - textHeight * 1.5f;

        // A lower panel for volume is only drawn when at least one bar has positive volume.
        boolean hasVolume = false;
        for (OHLCEntity bar : bars) {
            if (bar.getVolume() > 0) {
                hasVolume = true;
                break;
            }
        }
        String indicator = lowerTabs.length > 0 ? lowerTabs[lowerTab] : null;
        boolean hasLower = hasVolume || indicator != null;
        // With a lower panel the price area takes 72% of the chart height; otherwise all of it.
        float priceBottom = hasLower ? chartTop + (chartBottom - chartTop) * 0.72f : chartBottom;
        // The gap between the two areas holds the row of lower tab names.
        float volumeTop = priceBottom + textHeight * 1.5f;
        // The hit area for tab taps starts at the price area's bottom, so it includes the tab
        // names row.
        lowerTop = priceBottom;
        lowerBottom = chartBottom;

        // Grid
        canvas.drawRect(left, chartTop, left + width, priceBottom, gridPaint);
        for (int i = 1; i < GRID_ROWS; i++) {
            float y = chartTop + (priceBottom - chartTop) * i / GRID_ROWS;
            canvas.drawLine(left, y, left + width, y, gridPaint);
        }
        if (hasLower) {
            canvas.drawRect(left, volumeTop, left + width, chartBottom, gridPaint);
            float tabX = left;
            // Tab names are laid out left to right one text height apart, the shown tab darker.
            for (int i = 0; i < lowerTabs.length; i++) {
                textPaint.setColor(i == lowerTab ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
                canvas.drawText(lowerTabs[i], tabX, volumeTop - textHeight * 0.3f, textPaint);
                tabX += textPaint.measureText(lowerTabs[i]) + textHeight;
            }
            // The label colour is restored because titles, prices and dates below use the same
            // paint.
            textPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        }

        for (int i = 0; i < titles.length; i++) {
            if (titles[i] != null) {
                canvas.drawText(titles[i], left, top + textHeight * (i + 1), textPaint);
            }
        }
        // With no bars only the grid, tab names and titles are drawn.
        if (bars.isEmpty()) {
            return;
        }

        float minBarWidth = 6 * density;
        // Each bar gets at least 6 dp: at density 2 a width of 600 px fits 50 bars, and with 30
        // bars all 30 are shown in 20 px slots. At least one bar is shown even when the view is
        // narrower than one slot.
        int shown = Math.max(1, Math.min(bars.size(), (int) (width / minBarWidth)));
        // The newest bars are kept, so the latest bar sits at the right edge.
        List<OHLCEntity> visible = bars.subList(bars.size() - shown, bars.size());
        float slot = width / shown;

        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        double maxVolume = 0;
        for (OHLCEntity bar : visible) {
            max = Math.max(max, bar.getHigh());
            min = Math.min(min, bar.getLow());
            maxVolume = Math.max(maxVolume, bar.getVolume());
        }
        // When all shown bars share one price the range is widened by 1 each way so scaling does
        // not divide by zero.
        if (max <= min) {
            max = max + 1;
            min = min - 1;
        }
        double range = max - min;

        for (int i = 0; i < visible.size(); i++) {
            OHLCEntity bar = visible.get(i);
            // A close equal to the open counts as rising, drawn as a hollow red body.
            boolean up = bar.getClose() >= bar.getOpen();
            barPaint.setColor(up ? COLOR_UP : COLOR_DOWN);
            float cx = left + slot * i + slot / 2;
            // Prices map linearly so that max lands on chartTop and min on priceBottom.
            float yHigh = (float) (chartTop + (max - bar.getHigh()) / range * (priceBottom - chartTop));
            float yLow = (float) (chartTop + (max - bar.getLow()) / range * (priceBottom - chartTop));
            float yOpen = (float) (chartTop + (max - bar.getOpen()) / range * (priceBottom - chartTop));
            float yClose = (float) (chartTop + (max - bar.getClose()) / range * (priceBottom - chartTop));
            canvas.drawLine(cx, yHigh, cx, yLow, barPaint);
            // The body is 70% of the slot wide and at least 2 px.
            float half = Math.max(1f, slot * 0.35f);
            float bodyTop = Math.min(yOpen, yClose);
            // A body at least 1 px tall keeps a bar whose open equals its close visible.
            float bodyBottom = Math.max(Math.max(yOpen, yClose), bodyTop + 1f);
            barPaint.setStyle(up ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawRect(cx - half, bodyTop, cx + half, bodyBottom, barPaint);
            // The style is put back to FILL so volume bars are filled and the next wick line is
            // not affected.
            barPaint.setStyle(Paint.Style.FILL);
            // Volume is drawn only when no indicator tab is selected, scaled to the highest volume
            // among the shown bars.
            if (indicator == null || !isIndicator(indicator)) {
                if (hasVolume && maxVolume > 0) {
                    float yVolume = (float) (chartBottom - bar.getVolume() / maxVolume * (chartBottom - volumeTop));
                    canvas.drawRect(cx - half, yVolume, cx + half, chartBottom, barPaint);
                }
            }
        }
        if (indicator != null && isIndicator(indicator)) {
            // The indicator is drawn after all candles, starting at the first shown bar so its
            // slots line up with them.
            drawIndicator(canvas, indicator, bars.size() - shown, left, slot, volumeTop, chartBottom);
        }

        // Price labels at the grid lines, date labels under the first and last bar.
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The top label's baseline sits one text height below its line so it stays inside the
        // grid; the others sit just above theirs.
        for (int i = 0; i <= GRID_ROWS; i++) {
            double price = max - range * i / GRID_ROWS;
            float y = chartTop + (priceBottom - chartTop) * i / GRID_ROWS;
            float baseline = i == 0 ? y + textHeight : y - 2;
            canvas.drawText(String.format(Locale.US, "%.2f", price), left + 2, baseline, textPaint);
        }
        float dateBaseline = top + height - textHeight * 0.3f;
        String first = visible.get(0).getDate();
        String last = visible.get(visible.size() - 1).getDate();
        if (first != null) {
            canvas.drawText(first, left, dateBaseline, textPaint);
        }
        // The last date is written at the right edge only when more than one bar is shown, since
        // with one bar it would repeat the first.
        if (last != null && visible.size() > 1) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(last, left + width, dateBaseline, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
