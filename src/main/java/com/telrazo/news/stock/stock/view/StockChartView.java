/*
 * Draws a stock bar chart of BarRecord entries from a StockTypes holder: a quote header for one
 * bar, a price panel with candlesticks or OHLC lines, and a volume panel below it. Each onDraw
 * re-reads the view size and font sizes, rebuilds the two-panel layout, clamps the scroll offset
 * and selection, and recomputes the price and volume range when dirty is false. It then draws the
 * grid, bars, axis labels and the cursor. Touch input goes through a GestureDetector: taps and
 * scrolls select a bar, and horizontal flings shift the window by 10 bars, starting a background
 * ChartLoadTask at either end of the data. D-pad up and down change zoom, which sets the column
 * width and so how many bars fit. The fields offset, visibleCount, columnWidth, selectedIndex,
 * highlighted and dirty are shared by onDraw, the gesture handlers and onKeyDown.
 */
package com.telrazo.news.stock.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telrazo.news.stock.quote.QuoteFormatter;
import com.telrazo.news.stock.stock.protocol.BarRecord;
import com.telrazo.news.stock.stock.protocol.StockTypes;

/**
 * Stock K-chart (candlestick/line) view.
 */
public class StockChartView extends View {

    // ---------------------------------------------------------------Public Constants Declarations-------------------------------------------------------------
    protected static final int INITIAL_INDEX = 0;
    /**
     * K-line bar/column mode
     */
    public static final byte MODE_BAR = 0;
    /**
     * OHLC line mode
     */
    public static final byte MODE_LINE = 1;
    public static final byte STATE_IDLE = 0;
    public static final byte STATE_ACTIVE = 1;

    /**
     * These four sizes are static, so every instance shares them; updateDimensions overwrites them
     * from dimension resources on each draw.
     */
    public static int defaultFontSize = 0;
    public static int graphFontSize = 0;
    public static int smallFontSize = 0;
    public static int largeFontSize = 0;

    // ---------------------------------------------Public Member Declarations-----------------------------------
    /**
     * Chart width
     */
    public int width = 0;
    /**
     * Set to 1 by a forward fling that reaches the newest bar and to 0 by a backward fling that
     * reaches bar 0, just before loadMore is called.
     */
    byte direction;
    public int height;
    public int topMargin;
    public int bottomY;
    /**
     * Two rows, [0] for the price panel and [1] for the volume panel, each holding {left, top,
     * width, height} in pixels; computeLayout rebuilds them on every draw.
     */
    public int[][] layout;
    /**
     * onDown tests touches that fall outside the price panel against the rectangle given by hitX,
     * hitY, hitWidth and hitHeight, and clears the highlight when one lands inside it.
     */
    public int hitX;
    public int hitY;
    public int hitWidth;
    public int hitHeight;
    /**
     * Pixels per bar, 3 + 2 * zoom, so it ranges from 3 to 11.
     */
    public int columnWidth;
    /**
     * Number of bars that fit across the price panel, layout[0][2] / columnWidth; for example 478
     * / 9 gives 53.
     */
    public int visibleCount;
    // Select item
    public boolean highlighted = false; // true: Highlight/false: Unselect
    /**
     * Absolute index into ticks. It starts at Integer.MAX_VALUE, so the first draw clamps it to
     * the last visible bar.
     */
    public int selectedIndex = Integer.MAX_VALUE; // Index for selected item
    public int selectedId = -1; // ID for selected item
    /**
     * Index of the leftmost visible bar. Starting at Integer.MAX_VALUE makes the first draw clamp
     * it to size - visibleCount, which shows the newest bars; for example 500 bars with 40 visible
     * gives 460.
     */
    public int offset = Integer.MAX_VALUE;
    /**
     * Valid values are 0 to 4; setZoom ignores anything outside that range.
     */
    public int zoom = 3;
    /**
     * Holds the constructor's style argument and is passed to formatValue as its style.
     */
    public int decimals = 5;
    public byte mode = MODE_BAR; // K-line mode/line mode
    /**
     * computeRange sets this to true. setZoom (when the column width changes), onKeyDown and the
     * fling handler set it back to false, so the next draw recomputes the range for the bars then
     * visible.
     */
    public boolean dirty = false; // true: price/volume range is up to date
    StockTypes stockData = null;
    private int flingDistance = 100; // Minimum horizontal slide distance to switch historical K-line data
    private int maxVerticalDrift = 300;// When the slide range in the Y axis is greater than 300, no switch is made
    private int minFlingVelocity = 200;
    /**
     * Code from StockTypes.getStockCode, passed to the QuoteFormatter price formatting and to
     * StockTypes.isSpecialType and getPrefixLength. It keeps 17 when there is no data or category.
     */
    private int precision = 17;
    /**
     * [0] holds the price {min, max} and [1] the volume {min, max}. It stays null until the first
     * computeRange, and valueToY and drawBars read it.
     */
    private double[][] range;

    // --------------------------------------------Color definitions-----------------------------------
    public static final int COLOR_PINK = 0xffd9d9d9;
    public static final int COLOR_ORANGE = 0xfff6790b;
    public static final int COLOR_ORANGE_TEXT = 0xfff6790b;
    public static final int COLOR_DARK_BLUE = 0xff3ba0c8;
    public static final int COLOR_DARK_RED = 0xfffdfd00;
    public static final int COLOR_NAVY = 0xff20ff20;
    public static final int COLOR_UP = 0xffe11313;
    public static final int COLOR_DOWN = 0xff20b5b5;
    public static final int COLOR_GRID_GRAY = 0xff9fa328;
    public static final int COLOR_CURSOR = 0xffb9bb65;
    public static final int COLOR_TEXT = 0xff4d4d4d;
    public static final int COLOR_BACKGROUND = 0xfff5f5f5;
    Handler handler = new HandlerCallback(this);
    GestureDetector gestureDetector;
    // Background fill color
    public final static int COLOR_BG_FILL = 0xfff5f5f5;


    // Black text color
    public final static int COLOR_TEXT_DARK = 0xff4d4d4d;
    // Red - Rising
    public final static int COLOR_RISE_RED = 0xffe11313;
    // Green - Falling
    public final static int COLOR_FALL_GREEN = 0xff00ab00;
    // Gray text color
    public final static int COLOR_TEXT_GRAY = 0xff4d4d4d;
    // Frame color
    public final static int COLOR_BORDER = 0xff929292;
    protected static final int DEFAULT_HEIGHT = 264;
    public static final int[] EMPTY_INTS = {};

    // ---------------------------------------------Public Methods-----------------------------------------
    public StockChartView(Context context, AttributeSet attrs, int style, StockTypes stockData) throws Exception {
        // The style argument is not passed to super; it is stored as decimals, the format style
        // for dates.
        super(context, attrs);
        decimals = style;
        this.stockData = stockData;
        // precision is replaced only when a category is present; otherwise it keeps its default.
        if (this.stockData != null && this.stockData.category != null) {
            precision = StockTypes.getStockCode(this.stockData.category.marketId, this.stockData.category.typeId);
        }

        ChartGestureListener chartGestureListener = new ChartGestureListener();
        gestureDetector = new GestureDetector(context, chartGestureListener);
        // onDown returns false, so the gesture detector reports ACTION_DOWN as unhandled. Being
        // long-clickable lets View's own touch handling claim the gesture, so the later move and
        // up events keep reaching this listener.
        this.setLongClickable(true);

        // Forward touch events to the gesture detector
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return gestureDetector.onTouchEvent(arg1);
            }
        });
    }

    /**
     * Generates a color value based on the two parameter values. (K-line drawing color)
     *
     * @param value1 Parameter 1, such as opening/latest price
     * @param value2 Parameter 2, such as last closing price
     * @return int - Rise: Red / Flat Black / Fall Green
     */
    public static int colorFor(float value1, float value2) {
        // Compares two values. For example, colorFor(10.5f, 10f) gives the rise color, equal
        // values give the dark text color, and a lower first value gives the fall color.
        // drawCursor also calls it with a percentage against 0 to color by sign.
        return (value1 > value2) ? COLOR_RISE_RED : (value1 == value2 ? COLOR_TEXT_DARK
                : COLOR_FALL_GREEN);
    }

    /**
     * Must run before computeLayout, because the layout depends on height, bottomY and the font
     * sizes read here.
     */
    private void updateDimensions() {
        width = getWidth();
        height = getHeight();
        defaultFontSize = (int) getResources().getDimension(com.telrazo.news.R.dimen.chart_default_fontsize);
        graphFontSize = (int) getResources().getDimension(com.telrazo.news.R.dimen.chart_graph_fontsize);
        smallFontSize = (int) getResources().getDimension(com.telrazo.news.R.dimen.chart_small_fontsize);
        largeFontSize = (int) getResources().getDimension(com.telrazo.news.R.dimen.chart_large_fontsize);
        topMargin = 2;
        // Leaves a 2-pixel margin at the bottom; topMargin leaves the same at the top.
        bottomY = height - 2;
    }

    /**
     * Splits the height into a header, a price panel (two thirds of the free space), a volume
     * panel and a date strip. With bottomY 598, fontHeight 30 and largeFontHeight 24, leftMargin
     * is 90: the price top is 2+24+90=116 and its height is (598-30-48-90)*2/3=286; the volume top
     * is 116+286+24=426 and its height is 598-286-30-48-90=144.
     */
    private void computeLayout() {
        layout = new int[2][];
        layout[0] = new int[4]; // left, top, width, height
        layout[1] = new int[4];
        int fontHeight = QuoteFormatter.measureTextHeight("9", defaultFontSize) + 10;
        int largeFontHeight = QuoteFormatter.measureTextHeight("9", largeFontSize) + 4;
        // Despite its name, leftMargin is three font heights used vertically, as the space
        // reserved for the quote header above the price panel.
        int leftMargin = fontHeight * 3;

        layout[0][0] = 1;
        layout[0][1] = topMargin + largeFontHeight + leftMargin;
        layout[0][2] = getWidth() - layout[0][0] - 1;
        layout[0][3] = (bottomY - fontHeight - largeFontHeight * 2 - leftMargin) * 2 / 3;
        layout[1][0] = layout[0][0];
        layout[1][1] = layout[0][1] + layout[0][3] + largeFontHeight;
        layout[1][2] = layout[0][2];
        layout[1][3] = bottomY - layout[0][3] - fontHeight - largeFontHeight * 2 - leftMargin;
        // setZoom divides layout[0][2] by the column width, so it must run after the layout rows
        // are filled.
        setZoom(zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Asking for focus on each draw lets D-pad events reach onKeyDown.
        requestFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);

        Paint paint = new Paint();
        paint.setColor(COLOR_BORDER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);

        //Update Layout
        updateDimensions();
        // The order matters: sizes first, then layout, then zoom. drawGrid and everything after it
        // read layout and visibleCount.
        computeLayout();
        setZoom(zoom);

        //Draw Grid
        drawGrid(canvas, paint);

        //Draw Bars
        boolean updateData = (stockData == null || stockData.ticks == null || stockData.ticks.length < 1);
        if (!updateData) {
            int size = stockData.ticks.length;
            // Maintain offset
            offset = offset > size ? size - visibleCount : offset;
            offset = offset < 0 ? 0 : offset;
            // Determine the maximum and minimum range of K layout
            int minIdx = offset;
            // Last visible index, cut at the end of the data. offset 460 with 40 visible gives
            // 499; with only 480 bars it gives 479.
            int maxIdx = offset + visibleCount - 1 < size ? offset + visibleCount - 1 : size - 1;
            // Calculate draw range
            if (minIdx <= maxIdx) {
                // Calculate maximum and minimum values
                if (!dirty) {
                    computeRange(minIdx, maxIdx);
                }

                // Draw K line
                drawBars(canvas, minIdx, maxIdx, paint);
                // Maintain selectedIndex max/min
                if (selectedIndex < minIdx) {
                    selectedIndex = minIdx;
                } else if (selectedIndex > maxIdx) {
                    selectedIndex = maxIdx;
                }
                // Draw cursor
                drawCursor(canvas, selectedIndex, paint);
            }

            // Draw extras
            drawExtras(canvas, paint);
        } else {
            // Draw default chart
            int top = topMargin;
            int fontHeight = QuoteFormatter.measureTextHeight("9", defaultFontSize) + 6;
            top += fontHeight * 2;
            paint.setColor(COLOR_TEXT);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            QuoteFormatter.drawText(canvas, largeFontSize, "", 2 + width / 3 / 2, top - 4, Align.CENTER, paint);
            top += fontHeight - 2;

            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 4, top, Align.LEFT, paint);
            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 + 2 - 5, top, Align.RIGHT, paint);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Middle column starts again at the top
            top = topMargin + fontHeight - 3;

            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 + 2 + 15, top, Align.LEFT, paint);
            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 2 + width / 3 * 2, top, Align.RIGHT, paint);
            top += fontHeight + 3;

            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 + 2 + 15, top, Align.LEFT, paint);
            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 2 + width / 3 * 2, top, Align.RIGHT, paint);
            top += fontHeight + 3;

            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 + 2 + 15, top, Align.LEFT, paint);
            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 2 + width / 3 * 2, top, Align.RIGHT, paint);
            // Right column starts again at the top
            top = topMargin + fontHeight - 3;

            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 * 2 + 2 + 15, top, Align.LEFT, paint);
            paint.setColor(0xfff6790b);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width + 2 - 2, top, Align.RIGHT, paint);
            top += fontHeight + 3;

            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 * 2 + 2 + 15, top, Align.LEFT, paint);
            paint.setColor(0xfff6790b);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width + 2 - 2, top, Align.RIGHT, paint);
            top += fontHeight + 3;

            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 * 2 + 2 + 15, top, Align.LEFT, paint);
            paint.setColor(COLOR_TEXT);
            QuoteFormatter.drawText(canvas, graphFontSize, "", width + 2 - 2, top, Align.RIGHT, paint);

            // Draw extras
            drawExtras(canvas, paint);
        }
    }

    // --------------------------------------------------------------Private Auxiliary Methods---------------
    /**
     * Draw background color and reference lines
     */
    private void drawGrid(Canvas canvas, Paint paint) {
        // Uses +2 for the large font height, where computeLayout uses +4, so the header strips
        // above each panel are a little shorter than the gap computeLayout leaves.
        int fontHeight = QuoteFormatter.measureTextHeight("9", defaultFontSize) + 10;
        int bigFontHeight = QuoteFormatter.measureTextHeight("9", largeFontSize) + 2;
        // content background
        paint.setColor(COLOR_BG_FILL);
        paint.setStyle(Paint.Style.FILL);
        // Fills the header strip across the full width, from topMargin down to three font heights.
        canvas.drawRect(0, topMargin, width, 3 * fontHeight, paint);

        // Box back
        paint.setColor(COLOR_BG_FILL);
        paint.setStyle(Paint.Style.FILL);
        // Draw background/margin
        canvas.drawRect(layout[0][0], layout[0][1], layout[0][0] + layout[0][2], layout[0][1]
                + layout[0][3] / 4, paint);
        canvas.drawRect(layout[0][0], layout[0][1] + layout[0][3] / 2, layout[0][0] + layout[0][2],
                layout[0][1] + layout[0][3] / 4 * 3, paint);
        canvas.drawRect(layout[1][0], layout[1][1], layout[1][0] + layout[1][2], layout[1][1]
                + layout[1][3] / 3, paint);
        canvas.drawRect(layout[1][0], layout[1][1] + layout[1][3] / 3 * 2, layout[1][0]
                + layout[1][2], layout[1][1] + layout[1][3], paint);
        // Chart header background
        paint.setColor(COLOR_BG_FILL);
        canvas.drawRect(layout[0][0], layout[0][1] - bigFontHeight, layout[0][0] + layout[0][2],
                layout[0][1], paint);
        canvas.drawRect(layout[1][0], layout[1][1] - bigFontHeight, layout[1][0] + layout[1][2],
                layout[1][1], paint);
        // X axis diagram background
        canvas.drawRect(layout[1][0], layout[1][1] + layout[1][3], layout[1][0] + layout[1][2],
                layout[1][1] + layout[1][3] + fontHeight, paint);

        // Draw frame
        paint.setColor(COLOR_BORDER);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 2; ++i) {
            // The frame starts fontHeight - bigFontHeight below the header strip's top and ends at
            // the panel's bottom.
            canvas.drawRect(layout[i][0], layout[i][1] - bigFontHeight + fontHeight, layout[i][0] + layout[i][2],
                    layout[i][1] + layout[i][3], paint);
        }

        // Horizontal grid
        for (int i = 1; i < 4; ++i) {
            // Dashed lines at one, two and three quarters of the price panel's height, matching
            // the 75%, 50% and 25% price labels drawn in drawBars.
            QuoteFormatter.drawDashLine(canvas, layout[0][0], layout[0][1] + layout[0][3] * i / 4,
                    layout[0][0] + layout[0][2], layout[0][1] + layout[0][3] * i / 4, paint);
        }
        // Line grid
        for (int i = 1; i < 3; ++i) {
            // Dashed lines at one and two thirds of the volume panel's height, matching the two
            // middle volume labels.
            QuoteFormatter.drawDashLine(canvas, layout[1][0], layout[1][1] + layout[1][3] * i / 3,
                    layout[1][0] + layout[1][2], layout[1][1] + layout[1][3] * i / 3, paint);
        }
        // Resume paint defaults
        paint.reset();
        paint.setStrokeWidth(0);
    }

    /**
     * Calculate the maximum and minimum range of K line and volume map
     */
    private void computeRange(int minIdx, int maxIdx) {
        // Calculate maximum and minimum values
        range = new double[2][]; // K line & Volume
        // Precondition: minIdx and maxIdx must be valid indexes into ticks, which onDraw ensures.
        range[0] = new double[2]; // min, max
        range[1] = new double[2]; // min, max
        range[0][0] = Double.MAX_VALUE; // Price
        range[0][1] = Double.MIN_VALUE;
        range[1][0] = Double.MAX_VALUE; // Volumes
        range[1][1] = Double.MIN_VALUE;
        if (stockData == null || stockData.ticks == null || stockData.ticks.length < 1) {
            return;
        }
        BarRecord[] ticks = stockData.ticks;
        // Starting the volume minimum at 0 makes it at most 0, so the volume axis starts from zero
        // rather than from the smallest volume shown.
        range[1][0] = 0;
        range[1][1] = 0;

        // Takes the price range from all four of open, high, low and close, so every wick and body
        // fits inside the panel.
        for (int i = minIdx; i <= maxIdx; ++i) {
            // Calculate K-line range
            range[0][0] = Math.min(range[0][0], ticks[i].close);
            range[0][0] = Math.min(range[0][0], ticks[i].open);
            range[0][0] = Math.min(range[0][0], ticks[i].high);
            range[0][0] = Math.min(range[0][0], ticks[i].low);
            range[0][1] = Math.max(range[0][1], ticks[i].close);
            range[0][1] = Math.max(range[0][1], ticks[i].open);
            range[0][1] = Math.max(range[0][1], ticks[i].high);
            range[0][1] = Math.max(range[0][1], ticks[i].low);

            // Calculate volume range
            range[1][0] = Math.min(range[1][0], ticks[i].volume);
            range[1][1] = Math.max(range[1][1], ticks[i].volume);
        }
        // Replaces any bound the loop left at its start value with 0.
        if (range[0][1] == Double.MIN_VALUE) {
            range[0][1] = 0;
        }
        if (range[0][0] == Double.MAX_VALUE) {
            range[0][0] = 0;
        }
        if (range[1][1] == Double.MIN_VALUE) {
            range[1][1] = 0;
        }
        if (range[1][0] == Double.MAX_VALUE) {
            range[1][0] = 0;
        }

        // Marks the range as current; onDraw then reuses it until something sets dirty back to
        // false.
        dirty = true;
    }

    /**
     * Maps a value linearly into panel idx, with higher values nearer the top. With a range of 10
     * to 20, top 116 and height 286, the value 15 gives 116+286-143=259; 20 gives 116 and 10 gives
     * 402.
     */
    private int valueToY(double value, int idx) {
        int top = layout[idx][1];
        int height = layout[idx][3];
        // Clamping keeps out-of-range values on the panel edge.
        value = Math.max(Math.min(value, range[idx][1]), range[idx][0]);// Ensure value is between the range of values
        double delta = (range[idx][1] - range[idx][0]);
        // When max equals min (a flat window), it returns 0, the top of the canvas, instead of
        // dividing by zero.
        int y = delta > 0 ? top + height - (int) (long) (height * (value - range[idx][0]) / delta) : 0;
        return y;
    }

    private int scaleFor(int factor) {
        // The result is passed to QuoteFormatter.formatDecimal as the scale for the volume labels.
        return StockTypes.getPrefixLength(factor);
    }

    private void setZoom(int newZoom) {
        int oldColWidth = columnWidth;
        // An out-of-range zoom keeps the current zoom and column width, but visibleCount is still
        // recomputed from the current layout width.
        if (newZoom >= 0 && newZoom <= 4) {
            zoom = newZoom;
            columnWidth = 3 + zoom * 2;
        }

        visibleCount = layout[0][2] / columnWidth;
        // On the first call columnWidth changes from 0, so dirty is cleared and the first draw
        // computes a range.
        if (oldColWidth != columnWidth) {
            // Column width changed: the range must be recomputed
            dirty = false;
        }
    }

    /**
     * Draw K line
     */
    private void drawBars(Canvas canvas, int minIdx, int maxIdx, Paint paint) {
        if (stockData == null || stockData.ticks == null || stockData.ticks.length < 1) {
            return;
        }
        BarRecord[] ticks = stockData.ticks;

        for (int i = minIdx; i <= maxIdx; ++i) {
            // Rise → Red, Fall → Green, Flat
            int direction = (ticks[i].open < ticks[i].close) ? 1 : ((ticks[i].open > ticks[i].close) ? -1 : 0);

            // Get x and y values
            int cx = layout[0][0] + columnWidth * (i - offset) + (columnWidth + 1) / 2;
            int cy = valueToY((double) ticks[i].open, 0);
            int dy = valueToY((double) ticks[i].high, 0);
            int ey = valueToY((double) ticks[i].low, 0);
            int fy = valueToY((double) ticks[i].close, 0);

            // Draw OHLC lines
            if (mode == MODE_LINE) {
                // Draw line
                if (direction == 1) paint.setColor(COLOR_RISE_RED);
                else if (direction == -1) paint.setColor(COLOR_DOWN);
                else
                    paint.setColor(COLOR_RISE_RED);
                canvas.drawLine(cx, dy, cx, ey, paint);
                canvas.drawLine(cx - (columnWidth - 2) / 2, cy, cx, cy, paint);
                canvas.drawLine(cx, fy, cx + (columnWidth - 2) / 2, fy, paint);
            } else {// Draw candle column
                // Draw solid column
                if (direction == 1) {
                    paint.setColor(COLOR_RISE_RED);
                    // Draw body
                    paint.setStyle(Paint.Style.STROKE);
                    if (columnWidth - 3 > 0) {
                        canvas.drawRect(cx - (columnWidth - 2) / 2, fy, cx - (columnWidth - 2) / 2 + (columnWidth - 2) - 1,
                                fy + cy - fy, paint);
                    } else {
                        canvas.drawLine(cx, fy, cx, cy, paint);
                    }
                } else if (direction == -1) {
                    // A falling candle is filled from open (top) to close, one pixel taller so
                    // even a small body shows.
                    paint.setColor(COLOR_DOWN);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(cx - (columnWidth - 2) / 2, cy, cx - (columnWidth - 2) / 2 + (columnWidth - 2), cy + fy - cy + 1, paint);
                } else {
                    // A flat bar is a horizontal line at the open price.
                    paint.setColor(COLOR_RISE_RED);
                    canvas.drawLine(cx - (columnWidth - 2) / 2, cy, cx + (columnWidth - 2) / 2, cy, paint);
                }
                // Upper and lower shadows
                canvas.drawLine(cx, dy, cx, (direction == 1) ? fy : cy, paint);
                canvas.drawLine(cx, ey, cx, (direction == 1) ? cy : fy, paint);
            }
            // Draw volume
            int fay = layout[1][1] + layout[1][3] - 1;
            int ay = valueToY(ticks[i].volume, 1);

            // Volume bars follow the candle's direction: filled for falling bars, outlined (or a
            // line when narrow) for rising and flat bars.
            if (direction == -1) {
                paint.setColor(COLOR_DOWN);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(cx - (columnWidth - 2) / 2, ay, cx - (columnWidth - 2) / 2 + (columnWidth - 2),
                        ay + fay - ay + 1, paint);
            } else {
                paint.setColor(COLOR_RISE_RED);
                paint.setStyle(Paint.Style.STROKE);
                if (columnWidth - 3 > 0) {
                    canvas.drawRect(cx - (columnWidth - 2) / 2, ay, cx - (columnWidth - 2) / 2 + (columnWidth - 2) - 1,
                            ay + fay - ay, paint);
                } else {
                    canvas.drawLine(cx, ay, cx, fay, paint);
                }
            }
        }

        // Draw grid label
        paint.setColor(COLOR_TEXT);
        paint.setStyle(Paint.Style.FILL);
        int h = QuoteFormatter.measureTextHeight("9", graphFontSize);
        int y = layout[1][1] + layout[1][3] + h;
        // X axis
        String xStart = formatValue(ticks[minIdx].date, decimals, 8);
        QuoteFormatter.drawText(canvas, graphFontSize, xStart, layout[1][0], y, Align.LEFT, paint);

        // The end date is drawn only when the window is full, that is when maxIdx was not cut
        // short by the end of the data.
        if (visibleCount + minIdx - 1 == maxIdx) {
            String xEnd = formatValue(ticks[maxIdx].date, decimals, 8);
            QuoteFormatter.drawText(canvas, graphFontSize, xEnd, layout[1][0] + layout[1][2] - 1, y, Align.RIGHT,
                    paint);
        }

        String priceHigh = QuoteFormatter.formatSignedValue(precision, (float) range[0][1], false, true);
        String priceLow = QuoteFormatter.formatSignedValue(precision, (float) range[0][0], false, true);
        int scale = scaleFor(precision);
        String volumeHigh = QuoteFormatter.formatDecimal((float) range[1][1], scale);
        String volumeLow = QuoteFormatter.formatDecimal((float) range[1][0], scale);
        volumeHigh = Integer.toString((int) range[1][1]);
        volumeLow = Integer.toString((int) range[1][0]);
        // Draw K-line Y axis
        paint.setColor(COLOR_TEXT);
        // The price labels go at the top, at 75%, 50% and 25% of the range, and at the bottom, on
        // the grid lines. For a range of 10 to 20, these are 20, 17.5, 15, 12.5 and 10.
        QuoteFormatter.drawText(canvas, graphFontSize, priceHigh, layout[0][0], layout[0][1] + h, Align.LEFT, paint);
        String priceMid = QuoteFormatter.formatSignedValue(precision, (float) ((range[0][0] + range[0][1]) / 2), false, true);
        QuoteFormatter.drawText(canvas, graphFontSize, priceMid, layout[0][0], layout[0][1] + layout[0][3] / 2 + h / 2, Align.LEFT,
                paint);
        String price75 = QuoteFormatter.formatSignedValue(precision, (float) (range[0][0] + (range[0][1] - range[0][0]) / 4 * 3), false,
                true);
        QuoteFormatter.drawText(canvas, graphFontSize, price75, layout[0][0], layout[0][1] + layout[0][3] / 4 + h, Align.LEFT,
                paint);
        String price25 = QuoteFormatter.formatSignedValue(precision, (float) (range[0][0] + (range[0][1] - range[0][0]) / 4), false,
                true);
        QuoteFormatter.drawText(canvas, graphFontSize, price25, layout[0][0], layout[0][1] + layout[0][3] / 4 * 3, Align.LEFT,
                paint);
        QuoteFormatter.drawText(canvas, graphFontSize, priceLow, layout[0][0], layout[0][1] + layout[0][3], Align.LEFT,
                paint);
        // Draw volume figure
        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, volumeHigh, layout[0][0], layout[1][1] + h, Align.LEFT,
                paint);
        QuoteFormatter.drawText(canvas, graphFontSize, volumeLow, layout[0][0], layout[1][1] + layout[1][3], Align.LEFT,
                paint);
        // The middle volume labels are at two thirds and one third of the range; for 0 to 9000
        // they are 6000 and 3000.
        String volume66 = Integer.toString((int) (range[1][0] + (range[1][1] - range[1][0]) / 3 * 2));
        QuoteFormatter.drawText(canvas, graphFontSize, volume66, layout[0][0], layout[1][1] + layout[1][3] / 3 + h, Align.LEFT,
                paint);
        String volume33 = Integer.toString((int) (range[1][0] + (range[1][1] - range[1][0]) / 3));
        QuoteFormatter.drawText(canvas, graphFontSize, volume33, layout[0][0], layout[1][1] + layout[1][3] / 3 * 2 + h, Align.LEFT,
                paint);
    }

    /**
     * Draws a vertical guide through both panels at the selected bar, then fills the quote header
     * with that bar's values.
     */
    private void drawCursor(Canvas canvas, int idx, Paint paint) {
        // Get the baseline coordinates for the cursor
        int cx = layout[0][0] + columnWidth * (idx - offset) + (columnWidth + 1) / 2;
        paint.setColor(COLOR_GRID_GRAY);
        canvas.drawLine(cx, layout[0][1], cx, layout[0][1] + layout[0][3], paint);
        canvas.drawLine(cx, layout[1][1], cx, layout[1][1] + layout[1][3], paint);
        if (stockData == null || stockData.ticks == null || stockData.ticks.length < 1) {
            return;
        }
        // Precondition: idx must be within ticks; onDraw clamps it to the visible window before
        // calling this.
        BarRecord curr = stockData.ticks[idx];
        float prev;
        float high;
        float low;
        float lastClose;
        // The previous bar's close serves as the reference price for colors and changes. The first
        // bar, or one whose predecessor is null, uses its own open.
        if (idx > 0 && stockData.ticks[idx - 1] != null) {
            prev = stockData.ticks[idx - 1].open;
            high = stockData.ticks[idx - 1].high;
            low = stockData.ticks[idx - 1].low;
            lastClose = stockData.ticks[idx - 1].close;
        } else {
            prev = curr.open;
            high = curr.open;
            low = curr.open;
            lastClose = curr.open;
        }

        int top = topMargin;
        int fontHeight = QuoteFormatter.measureTextHeight("9", defaultFontSize) + 6;
        paint.setStyle(Paint.Style.FILL);
        top += fontHeight * 2;
        paint.setColor(colorFor(curr.close, lastClose));
        String latestPrice = QuoteFormatter.formatSignedValue(precision, curr.close, false, true);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        QuoteFormatter.drawText(canvas, largeFontSize, latestPrice, 2 + width / 3 / 2, top - 4, Align.CENTER, paint);
        top += fontHeight - 2;
        // Sum change and range
        paint.setColor(colorFor(curr.close, lastClose));
        String change = QuoteFormatter.formatSignedValue(precision, curr.close - lastClose, false, false);
        QuoteFormatter.drawText(canvas, graphFontSize, change, 4, top, Align.LEFT, paint);
        // Fractional change, with 0 when the reference is 0 to avoid dividing by zero. A close of
        // 10.5 against 10 gives 0.05.
        float leftRange = lastClose == 0 ? 0 : (curr.close - lastClose) / lastClose;
        // Colored by sign: comparing with 0 gives the rise color for gains and the fall color for
        // losses.
        paint.setColor(colorFor(leftRange, 0));
        String leftSuffix = QuoteFormatter.formatPercent(leftRange, false);
        QuoteFormatter.drawText(canvas, graphFontSize, leftSuffix, width / 3 + 2 - 5, top, Align.RIGHT,
                paint);
        paint.setStyle(Paint.Style.FILL);
        // Text in the middle
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        top = topMargin + fontHeight - 3;

        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 + 2 + 15, top, Align.LEFT, paint);
        paint.setColor(colorFor(curr.open, lastClose));
        String openPrice = QuoteFormatter.formatSignedValue(precision, curr.open, false, true);
        QuoteFormatter.drawText(canvas, graphFontSize, openPrice, 2 + width / 3 * 2, top, Align.RIGHT, paint);
        top += fontHeight + 3;

        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 + 2 + 15, top, Align.LEFT, paint);
        paint.setColor(colorFor(curr.high, lastClose));
        String highPrice = QuoteFormatter.formatSignedValue(precision, curr.high, false, true);
        QuoteFormatter.drawText(canvas, graphFontSize, highPrice, 2 + width / 3 * 2, top, Align.RIGHT, paint);
        top += fontHeight + 3;

        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 + 2 + 15, top, Align.LEFT, paint);
        paint.setColor(colorFor(curr.low, lastClose));
        String lowPrice = QuoteFormatter.formatSignedValue(precision, curr.low, false, true);
        QuoteFormatter.drawText(canvas, graphFontSize, lowPrice, 2 + width / 3 * 2, top, Align.RIGHT, paint);
        // Right column starts again at the top
        top = topMargin + fontHeight - 3;

        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 * 2 + 2 + 15, top, Align.LEFT, paint);
        paint.setColor(0xfff6790b);
        // For special types, this shows the category's volume divided by 1000; otherwise it shows
        // the selected bar's own volume.
        String volume = StockTypes.isSpecialType(precision) ? ((int) (stockData.category.volume / 1000)) + "" : Integer.toString(
                (int) curr.volume);
        QuoteFormatter.drawText(canvas, graphFontSize, volume, width + 2 - 2, top, Align.RIGHT, paint);
        top += fontHeight + 3;

        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 * 2 + 2 + 15, top, Align.LEFT, paint);
        paint.setColor(0xfff6790b);
        // For special types, this shows the category amount divided by 10000 twice and formatted
        // as a price; otherwise it shows the bar's amount divided by 10000 as an integer.
        String turnover = StockTypes.isSpecialType(precision) ? QuoteFormatter.formatSignedValue(precision,
                (float) stockData.category.amount / 10000 / 10000, false, true) + "" : Integer.toString((int) (curr.amount / 10000));
        QuoteFormatter.drawText(canvas, graphFontSize, turnover, width + 2 - 2, top, Align.RIGHT, paint);
        top += fontHeight + 2;

        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, "", width / 3 * 2 + 2 + 15, top, Align.LEFT, paint);
        // maxLen 6 keeps only the last 6 characters of the date value for the header.
        String duration = formatValue(curr.date, decimals, 6);
        paint.setColor(COLOR_TEXT);
        QuoteFormatter.drawText(canvas, graphFontSize, duration, width + 2 - 2, top, Align.RIGHT, paint);

        // Only while a bar is highlighted, this draws a date tag under the volume panel, a
        // horizontal line at the close price, a price tag at the left edge and a dot where they
        // meet.
        if (highlighted) {
            String xValue = formatValue(curr.date, decimals, 8);
            int ww = QuoteFormatter.measureTextWidth(xValue, graphFontSize) + 2;
            int hh = fontHeight;
            // The tag is centered on the cursor, then clamped so it stays inside the volume panel.
            // With cx 5, ww 60 and a left edge of 1, xx becomes 2.
            int xx = cx - ww / 2;
            int yy = layout[1][1] + layout[1][3] + 1;

            // Determine the left boundary value
            if (xx < layout[1][0] + 1) {
                xx = layout[1][0] + 1;
            }
            // Determine the right boundary value
            if (xx > layout[1][0] + layout[1][2] - ww) {
                xx = layout[1][0] + layout[1][2] - ww;
            }

            {
                // Draw date label
                paint.setColor(COLOR_GRID_GRAY);
                paint.setStyle(Paint.Style.FILL);
                RectF rect = new RectF();
                rect.left = (int) xx;
                rect.top = yy;
                rect.right = rect.left + ww;
                rect.bottom = rect.top + hh;
                canvas.drawRoundRect(rect, 4, 4, paint);
                // Draw text
                paint.setColor(COLOR_TEXT);
                paint.setStyle(Paint.Style.FILL);
                QuoteFormatter.drawText(canvas, graphFontSize, xValue, (int) rect.left, (int) rect.bottom - 2, Align.LEFT, paint);
            }

            int xx0 = layout[0][0];
            // The line and dot sit at the close price, as mapped by valueToY.
            int yy0 = valueToY(curr.close, 0);
            int xx1 = layout[0][0] + layout[0][2];
            int yy1 = yy0;

            paint.setColor(COLOR_GRID_GRAY);
            canvas.drawLine(xx0, yy0, xx1, yy1, paint);

            String yFloatValue = QuoteFormatter.formatSignedValue(precision, curr.close, false, true);
            ww = QuoteFormatter.measureTextWidth(yFloatValue, graphFontSize) + 2;
            hh = fontHeight;
            xx = layout[1][0] + 1;
            yy = yy0 - hh / 2;

            {
                paint.setColor(COLOR_GRID_GRAY);
                paint.setStyle(Paint.Style.FILL);
                RectF rect = new RectF();
                rect.left = (int) xx;
                rect.top = yy;
                rect.right = rect.left + ww;
                rect.bottom = rect.top + hh;
                canvas.drawRoundRect(rect, 4, 4, paint);

                paint.setColor(COLOR_TEXT);
                paint.setStyle(Paint.Style.FILL);
                QuoteFormatter.drawText(canvas, graphFontSize, yFloatValue, (int) rect.left, (int) rect.bottom - 2, Align.LEFT, paint);
            }

            paint.setColor(COLOR_CURSOR);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, yy0, 4f, paint);
        }
    }

    private void drawExtras(Canvas canvas, Paint paint) {
    }

    /**
     * Both branches give the decimal string of value, so the style does not change the result.
     * Strings longer than maxLen keep their last maxLen characters: 123456789 with maxLen 8 gives
     * "23456789".
     */
    private String formatValue(int value, int style, int maxLen) {
        String str = "";
        switch (style) {
            case 1:
            case 2:
            case 3:
            case 4:
                str = "" + value;
                if (str.length() < 8) {
                    str = "" + str;
                }
                break;
            default:
                str = Integer.toString(value);
                break;
        }
        if (str.length() > maxLen) {
            str = str.substring(str.length() - maxLen);
        }
        return str;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no data, keys are neither handled nor passed to super.
        int length = (stockData == null || stockData.ticks == null ? 0 : stockData.ticks.length);
        if (length < 1) {
            return false;
        }
        boolean result = false;
        int oldOffset = offset;
        int oldSelIdx = selectedIndex;
        int oldVisCount = visibleCount;
        // The current window's last index is captured before zooming, so the right-hand bar can
        // stay fixed.
        int maxIdx = offset + visibleCount - 1 < length ? offset + visibleCount - 1 : length - 1;

        switch (keyCode) {

            // Down zooms out (narrower columns, more bars) and keeps maxIdx at the right edge.
            // With maxIdx 499 and width 478, zoom 3 to 2 gives 7-pixel columns, 68 bars and offset
            // 432.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                setZoom(zoom - 1);
                offset = maxIdx - visibleCount + 1;
                offset = offset < 0 ? 0 : offset;
                break;
            }
            // Up zooms in with the same right-edge anchoring. Zoom values past 4 or below 0 are
            // ignored by setZoom, and the offset is still recomputed.
            case KeyEvent.KEYCODE_DPAD_UP: {
                setZoom(zoom + 1);
                offset = maxIdx - visibleCount + 1;
                offset = offset < 0 ? 0 : offset;
                break;
            }
            // Left and right are consumed without moving the window or the selection.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }

        // Repaints only when something changed. Only a change of window clears dirty; a selection
        // change alone keeps the old range.
        if (offset != oldOffset || oldSelIdx != selectedIndex || oldVisCount != visibleCount) {
            if (offset != oldOffset || oldVisCount != visibleCount) {
                // Visible bars changed: the range must be recomputed
                dirty = false;
            }
            postInvalidate();
        }

        // Returns false even for the zoom keys it handled.
        return result;
    }

    /**
     * Each call starts a new thread running ChartLoadTask with this view.
     */
    private void loadMore() {
        new Thread(new ChartLoadTask(this)).start();
    }

    /**
     * Handles fling, scroll and tap gestures on the chart
     */
    class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Mostly vertical flings do not switch data
            try {
                // A fling that drifts more than maxVerticalDrift pixels vertically is ignored.
                if (Math.abs(e1.getY() - e2.getY()) > maxVerticalDrift) {
                    return false;
                }
                // A leftward swipe (the finger ends left of where it began) moves 10 bars toward
                // newer data, but only if the swipe began inside the price panel's vertical span.
                if (e1.getX() - e2.getX() > flingDistance && Math.abs(velocityX) > minFlingVelocity) {
                    int length = (stockData == null || stockData.ticks == null ? 0 : stockData.ticks.length);
                    if (length < 1) {
                        return false;
                    }
                    int y = (int) e1.getY();
                    if ((y < layout[0][1] || y > layout[0][1] + layout[0][3])) {
                        return false;
                    }

                    offset = offset + 10;// Move forward by 10 bars
                    // Same clamping as onDraw: past the end becomes size - visibleCount, and below
                    // zero becomes 0.
                    offset = offset > length ? length - visibleCount : offset;
                    offset = offset < 0 ? 0 : offset;

                    int maxIdx = offset + visibleCount - 1 < length ? offset + visibleCount - 1
                            : length - 1;
                    // Reaching the newest bar records its date in selectedId, sets direction 1 and
                    // highlighted, and sets offset back to Integer.MAX_VALUE so the next draw
                    // shows the newest bars. It then calls loadMore instead of repainting here.
                    if (maxIdx == length - 1) {
                        selectedId = stockData.ticks[length - 1].date;
                        direction = 1;// Forward direction
                        highlighted = true;
                        offset = Integer.MAX_VALUE; // Show the newest bars
                        loadMore();
                    } else {
                        // Visible bars changed: the range must be recomputed
                        dirty = false;
                        postInvalidate();
                    }
                } else if (e2.getX() - e1.getX() > flingDistance && Math.abs(velocityX) > minFlingVelocity) {
                    int length = (stockData == null || stockData.ticks == null ? 0 : stockData.ticks.length);
                    if (length < 1) {
                        return false;
                    }
                    int y = (int) e2.getY();
                    if ((y < layout[0][1] || y > layout[0][1] + layout[0][3])) {
                        return false;
                    }

                    offset = offset - 10;// Move back by 10 bars
                    offset = offset > length ? length - visibleCount : offset;
                    offset = offset < 0 ? 0 : offset;

                    // Reaching bar 0 records its date, sets direction 0 and highlighted, and calls
                    // loadMore without repainting.
                    if (offset == INITIAL_INDEX) {
                        selectedId = stockData.ticks[0].date;
                        direction = 0; // Backward direction
                        highlighted = true;
                        loadMore();
                    } else {
                        // Visible bars changed: the range must be recomputed
                        dirty = false;
                        postInvalidate();
                    }
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int x = (int) e2.getX();
            int y = (int) e2.getY();
            // Scrolls outside the price panel are consumed but do not move the selection.
            if (x < layout[0][0] || y < layout[0][1] || y > layout[0][1] + layout[0][3]) {
                return true;
            }
            int length = (stockData == null || stockData.ticks == null ? 0 : stockData.ticks.length);
            if (length < 1) {
                return false;
            }
            // Converts x to a column and then to a data index. x=100, left 1 and columnWidth 9
            // give column 11, plus offset. The column is capped at visibleCount and the result at
            // length - 1.
            int index = (x - layout[0][0]) / columnWidth;
            index = index >= 0 ? index : 0;
            index = index >= visibleCount ? visibleCount : index;
            index += offset;
            index = index >= length ? length - 1 : index;

            // Repaints only when the highlighted bar actually changes, so a steady drag does not
            // redraw on every move.
            if (!(highlighted && index == selectedIndex)) {
                highlighted = true;
                selectedIndex = index;
                postInvalidate();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            // A tap inside the price panel toggles the highlight off when it hits the bar already
            // highlighted; otherwise it highlights the tapped bar.
            if (x >= layout[0][0] && y >= layout[0][1]) {
                if (y <= layout[0][1] + layout[0][3]) {
                    int length = (stockData == null || stockData.ticks == null ? 0 : stockData.ticks.length);
                    if (length < 1) {
                        return false;
                    }
                    int index = (x - layout[0][0]) / columnWidth;
                    index = index >= 0 ? index : 0;
                    index = index >= visibleCount ? visibleCount : index;
                    index += offset;
                    index = index >= length ? length - 1 : index;

                    if (highlighted && index == selectedIndex) {
                        if (highlighted && index == selectedIndex) {
                            highlighted = false;
                        }
                    } else {
                        highlighted = true;
                        selectedIndex = index;
                    }
                    postInvalidate();
                }
            } else if (highlighted &&
                    x >= hitX &&
                    x <= hitX + hitWidth &&
                    y >= hitY &&
                    y <= hitY + hitHeight) {
                highlighted = false;
                postInvalidate();
            }

            // Always returns false; the view being long-clickable is what keeps the rest of the
            // gesture arriving.
            return false;
        }
    }
}
