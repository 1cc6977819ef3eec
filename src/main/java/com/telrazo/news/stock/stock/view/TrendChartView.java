/*
 * Draws an intraday price-and-volume chart for one instrument on an Android canvas, with a quote
 * panel on the right and a cursor the user moves by touch or directional keys. Each onDraw pass
 * runs a fixed pipeline: read the size and fonts, lay out the price band, volume band and panel,
 * patch gaps in the snapshot array in place, compute both vertical scales, then paint the grid,
 * curve, selection header and panel. The layout and scale fields set early in that pass are state
 * shared with priceToY, volumeToY and the input handlers, so those handlers always see the values
 * from the most recent draw. Touch and key input change only cursorIndex, cursorVisible and
 * panelMode, then request a redraw.
 */
package com.telrazo.news.stock.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telrazo.news.R;
import com.telrazo.news.stock.quote.QuoteFormatter;
import com.telrazo.news.stock.stock.protocol.MarketSnapshot;
import com.telrazo.news.stock.stock.protocol.StockTypes;

/**
 * Keeps one StockTypes wrapper for its whole life: quotes is read as a time series of snapshots
 * drawn across 240 equal horizontal slots, and category supplies the previous close, high, low and
 * the figures shown in the side panel.
 */
public class TrendChartView extends View {
    /**
     * Colors are packed ARGB ints. Several constants hold the same value, so changing one of them
     * leaves the others unchanged.
     */
    public static final int COLOR_LIGHT_GRAY  = 0xFFF5F5F5;
    public static final int COLOR_TEXT_GRAY   = 0xFF4D4D4D;
    /**
     * colorForChange returns COLOR_RISE, COLOR_NEUTRAL or COLOR_FALL, so these three colors set
     * how every price and change figure is tinted.
     */
    public static final int COLOR_RISE        = 0xFFE11313;   //红色
    public static final int COLOR_FALL        = 0xFF00AB00;   //绿色
    public static final int COLOR_NEUTRAL     = 0xFF4D4D4D;   //平盘灰色
    public static final int COLOR_BORDER      = 0xFF929292;   //边框颜色
    public static final int COLOR_DIVIDER     = 0xFFD9D9D9;   //分界线
    public static final int COLOR_ORANGE_LINE = 0xFFF6790B;   //均线橙
    public static final int COLOR_ORANGE_TEXT = 0xFFF6790B;   //橙色文字
    public static final int COLOR_BLUE_LINE   = 0xFF3BA0C8;   //蓝色
    public static final int COLOR_ORANGE_MARK = 0xFFF6790B;
    public static final int COLOR_AREA_FILL   = 0xFFD8E8F0;   //区域浅蓝填充
    public static final int COLOR_CURSOR      = 0xFF9FA328;   //十字光标
    public static final int COLOR_MARKER      = 0xFFB9BB65;   //标记点
    public static final int COLOR_TEXT_ALT    = 0xFF4D4D4D;   //深色文字
    public static final int COLOR_BACKGROUND  = 0xFFF5F5F5;

    /**
     * These sizes are static, so all instances share them. Every onDraw reloads them from
     * dimension resources, truncated to whole pixels.
     */
    public static int defaultFontSize;
    public static int graphFontSize;
    public static int smallFontSize;
    public static int largeFontSize;

    /**
     * The layout fields below are public and are recomputed at the start of each draw by
     * initDimensions and computeLayout. Until the first draw they are zero, and the touch handlers
     * compare against those zeros.
     */
    public int viewWidth;
    public int viewHeight;
    public int contentTop;
    public int contentBottom;

    public int plotLeft;
    /**
     * This is the width to the left of the quote panel. It equals the full view width when
     * panelMode is 2.
     */
    private int contentWidth;
    public int plotWidth;

    /**
     * This is the combined height of the price and volume bands. computeLayout gives two fifths of
     * it to volume and the rest, less a one-pixel gap, to price.
     */
    public int priceHeight;

    public int priceTop;
    public int volumeHeight;
    public int priceAreaHeight;
    public int volumeTop;

    /**
     * rightLabelWidth is the width reserved for labels. drawSelection subtracts it from viewWidth
     * to place the header figures.
     */
    public int plotRight;
    public int rightLabelWidth;

    /**
     * When this is false, drawSelection still shows the figures for cursorIndex but draws no
     * crosshair, and it takes the status text from the last snapshot.
     */
    public boolean cursorVisible = false;

    /**
     * Index into quotes of the selected point. drawSelection clamps a value outside the range to
     * the first or last snapshot for drawing, but it does not change the field.
     */
    public int cursorIndex = 240;

    // 点击后隐藏十字光标的区域
    public int cancelAreaX;
    /**
     * onDown hides a visible cursor when a touch falls inside this rectangle. Both edges count as
     * inside on each axis.
     */
    public int cancelAreaY;

    public int cancelAreaWidth;
    public int cancelAreaHeight;

    // 右侧行情面板的显示模式
    public int panelMode = 0;

    /**
     * When true, computeLayout reserves twice the label width, and the quote panel switches from
     * one column of fourteen rows to two columns of seven.
     */
    public boolean wideLabels = false;

    /**
     * Largest distance of any plotted price from the previous close. The top and bottom edges of
     * the price band stand for previous close plus and minus this value, and computeScale never
     * leaves it below 0.001.
     */
    private float priceScale = 1.0E-3F;
    /**
     * Largest volume in a single interval, which is drawn at the top of the volume band. It stays
     * zero until computeScale runs with data, and while it is zero volumeToY puts every bar at the
     * baseline.
     */
    private double volumeScale;

    private StockTypes stockData;
    /**
     * Passed to the formatter and to the type checks. It keeps the value 17 when the wrapper or
     * its category is null.
     */
    private int precision = 17;

    /**
     * Built with a ChartGestureListener, whose callbacks move the cursor and switch panelMode.
     */
    GestureDetector gestureDetector;

    /**
     * The wrapper is kept by reference, so the repairs fillMissingValues makes later are written
     * into the caller's snapshot objects.
     */
    public TrendChartView(Context context, AttributeSet attrs, StockTypes wrapper) throws Exception {
        super(context, attrs);
        this.stockData = wrapper;
        if ((stockData != null) && (stockData.category != null)) {
            // The precision code is looked up once, here. If the wrapper's category changes later,
            // the precision is not recomputed.
            this.precision = StockTypes.getStockCode(stockData.category.market, stockData.category.code);
        }

        ChartGestureListener gestureListener = new ChartGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        // Marks the view long-clickable and installs the touch listener that receives touches on
        // this view.
        setLongClickable(true);
        setOnTouchListener(new ChartTouchListener(this));
    }

    /**
     * Compares with exact float equality. For example, with a reference of 10.0 the value 10.01
     * gives COLOR_RISE, 10.0 gives COLOR_NEUTRAL and 9.99 gives COLOR_FALL. Callers pass 0 as the
     * reference to tint a signed change by its sign.
     */
    public static int colorForChange(float value, float reference) {
        if (value > reference)
            return COLOR_RISE;
        else if (value == reference)
            return COLOR_NEUTRAL;
        else
            return COLOR_FALL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Focus is requested on every draw so that directional keys reach onKeyDown.
        requestFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);

        // A new anti-aliased Paint is created for each frame and shared by all the drawing
        // helpers. Each helper sets its own color and style or calls reset, so a helper cannot
        // assume the state the previous helper left behind.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        initDimensions();
        computeLayout();
        fillMissingValues(stockData);
        computeScale();
        drawGrid(canvas, paint);
        drawPriceCurve(canvas, paint);
        // The grid is drawn a second time so that its lines show on top of the shaded area the
        // curve just filled.
        drawGrid(canvas, paint);
        drawSelection(canvas, cursorIndex, paint);
        // panelMode 2 gives the whole width to the chart, so the side panel is not drawn.
        if (panelMode != 2) {
            drawIndicatorLabels(canvas, paint);
        }
    }

    /**
     * Reads the current view size and font sizes. contentTop and contentBottom keep a two-pixel
     * margin at the top and bottom.
     */
    private void initDimensions() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        defaultFontSize = (int) getResources().getDimension(R.dimen.chart_default_fontsize);
        graphFontSize = (int) getResources().getDimension(R.dimen.chart_graph_fontsize);
        smallFontSize = (int) getResources().getDimension(R.dimen.chart_small_fontsize);
        largeFontSize = (int) getResources().getDimension(R.dimen.chart_large_fontsize);
        contentTop = 2;
        contentBottom = (viewHeight - 2);
    }

    /**
     * Splits the view into bands. Example: width 480, height 800, label width 60, not wide, text
     * height 12. Then contentWidth is 420 and plotWidth is 418. rowHeight is 20, so priceTop is 62
     * and priceHeight is 798 - 100 = 698. volumeHeight is 279, priceAreaHeight is 418 and
     * volumeTop is 501.
     */
    private void computeLayout() {
        int labelWidth = QuoteFormatter.measureTextWidth("", graphFontSize);
        if (panelMode != 2) {
            if (!wideLabels)
                contentWidth = (getWidth() - labelWidth);
            else
                contentWidth = (getWidth() - labelWidth * 2);
        } else {
            // With the panel hidden, the chart takes the full width. plotRight below is still
            // computed as if the label column were present.
            contentWidth = getWidth();
        }
        plotLeft = 1;
        // One pixel is left free on each side of the plot inside contentWidth.
        plotWidth = (contentWidth - plotLeft - 1);
        int spare = (contentWidth - plotWidth - plotLeft);
        // spare always works out to 1, because plotWidth is contentWidth minus 2. Integer halving
        // of 1 gives 0, so plotLeft stays at 1.
        plotLeft = (plotLeft + ((spare > 0) ? spare / 2 : 0));
        // A row is one text line plus 8 pixels. Three rows above the price band hold the header,
        // and two rows are kept below the volume band.
        int rowHeight = QuoteFormatter.measureTextHeight("", graphFontSize) + 8;
        priceTop = (contentTop + rowHeight * 3);
        priceHeight = (contentBottom - rowHeight * 2 - rowHeight * 3);
        volumeHeight = (priceHeight * 2 / 5);
        // One pixel is removed so that the price band and the volume band do not share an edge.
        priceAreaHeight = (priceHeight - volumeHeight - 1);
        // A gap of one row sits between the price band and the volume band; drawSelection writes
        // its volume figures in that gap.
        volumeTop = (priceTop + priceAreaHeight + 1 + rowHeight);
        if (!wideLabels) {
            plotRight = (getWidth() - labelWidth);
            rightLabelWidth = labelWidth;
        } else {
            plotRight = (getWidth() - labelWidth * 2);
            rightLabelWidth = (labelWidth * 2);
        }
    }

    /**
     * Draws the quote panel to the right of contentWidth, over the same vertical span as the two
     * chart bands. It has two layouts: a narrow one, with one column of rows spaced panelHeight/14
     * apart, and a wide one, with two columns of rows spaced panelHeight/7 apart. Label text is
     * drawn left-aligned and values right-aligned against the column's right edge. Each value is
     * tinted by colorForChange against the previous close or against zero.
     */
    private void drawIndicatorLabels(Canvas canvas, Paint paint) {
        // The panel starts 4 pixels to the right of the chart area and uses the remaining width.
        // Example: width 480 and contentWidth 420 give panelLeft 424 and panelWidth 56.
        int panelWidth = getWidth() - contentWidth - 4;
        int panelLeft = contentWidth + 4;
        int panelTop = priceTop;
        // The height runs from the top of the price band to the bottom of the volume band, so the
        // panel rows line up with the chart.
        int panelHeight = volumeTop + volumeHeight - priceTop;
        paint.setColor(COLOR_BORDER);
        paint.setStyle(Paint.Style.STROKE);
        int rowHeight = QuoteFormatter.measureTextHeight("", graphFontSize);
        int row1Y = panelTop + rowHeight;
        // The two branches show different sets of figures, chosen by the precision code. Both
        // branches set panelMode to 1.
        if (StockTypes.isSpecialType(this.precision)) {
            panelMode = 1;
            // Fourteen evenly spaced rows. Row k sits at row1Y + k * sectionHeight, and row 0 is
            // nudged by a few pixels instead.
            int sectionHeight = panelHeight / 14;
            if (!wideLabels) {
                paint.setColor(COLOR_TEXT_GRAY);
                paint.setStyle(Paint.Style.FILL);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + 4, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 2, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 3, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 4, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 5, Paint.Align.LEFT, paint);
                if (stockData != null && stockData.category != null) {
                    paint.setColor(colorForChange(stockData.category.lastPrice, stockData.category.preClose));
                    // Values are right-aligned at panelLeft + panelWidth, the right edge of the
                    // view less nothing, so that numbers of different widths end in the same
                    // place.
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.lastPrice, false, true), panelWidth + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.change, 0.0F));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.change, false, false), panelWidth + panelLeft, row1Y + sectionHeight, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.changePercent, 0.0F));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.changePercent, false), panelWidth + panelLeft, row1Y + sectionHeight * 2, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_ORANGE_TEXT);
                    // amount is divided by 10000 twice, that is by 100,000,000, before formatting.
                    // For example, 250,000,000 is shown as 2.5 at the chosen precision.
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, (float) stockData.category.amount / 10000.0F / 10000.0F, false, true) + "", panelWidth + panelLeft, row1Y + sectionHeight * 3, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.high, stockData.category.preClose));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.high, false, true), panelWidth + panelLeft, row1Y + sectionHeight * 4, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.low, stockData.category.preClose));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.low, false, true), panelWidth + panelLeft, row1Y + sectionHeight * 5, Paint.Align.RIGHT, paint);
                }
                paint.setColor(COLOR_BORDER);
                // The dashed separator sits one text height below row 5, between the price group
                // and the volume group.
                QuoteFormatter.drawDashLine(canvas, panelLeft, row1Y + rowHeight + sectionHeight * 5, panelLeft + panelWidth, row1Y + rowHeight + sectionHeight * 5, paint);
                // reset returns the Paint to its defaults, which also turns off the anti-aliasing
                // set in onDraw. The text drawn after this point is therefore not anti-aliased
                // unless it is set again.
                paint.reset();
                paint.setColor(COLOR_TEXT_GRAY);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 6, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 7, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 8, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 9, Paint.Align.LEFT, paint);
                if (stockData != null && stockData.category != null) {
                    paint.setColor(COLOR_ORANGE_TEXT);
                    // The cast to int comes before the division, so the value is truncated twice.
                    // For example, 1,234,567.8 becomes 1234.
                    QuoteFormatter.drawText(canvas, graphFontSize, (int) stockData.category.volume / 1000 + "", panelWidth + panelLeft, row1Y + sectionHeight * 6, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_RISE);
                    QuoteFormatter.drawText(canvas, graphFontSize, stockData.category.riseCount + "", panelWidth + panelLeft, row1Y + sectionHeight * 7, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_FALL);
                    QuoteFormatter.drawText(canvas, graphFontSize, stockData.category.fallCount + "", panelWidth + panelLeft, row1Y + sectionHeight * 8, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.amplitude, 0.0F));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.amplitude, false), panelWidth + panelLeft, row1Y + sectionHeight * 9, Paint.Align.RIGHT, paint);
                    // The difference is drawn in the color left over from the amplitude row,
                    // because no new color is set before it.
                    QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) (stockData.category.riseCount - stockData.category.fallCount)), panelWidth + panelLeft, row1Y + sectionHeight * 10, Paint.Align.RIGHT, paint);
                }
                paint.setColor(COLOR_BORDER);
                QuoteFormatter.drawDashLine(canvas, panelLeft, row1Y + rowHeight + sectionHeight * 10, panelLeft + panelWidth, row1Y + rowHeight + sectionHeight * 10, paint);
                paint.reset();
                paint.setColor(COLOR_TEXT_GRAY);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 11, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 12, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 13, Paint.Align.LEFT, paint);
                // Each of these three rows uses its own fixed color, whatever the quote data
                // holds.
                if (stockData != null && stockData.category != null) {
                    paint.setColor(COLOR_RISE);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + sectionHeight * 11, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + sectionHeight * 12, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_FALL);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + sectionHeight * 13, Paint.Align.RIGHT, paint);
                }
            } else {
                // In the wide layout there are seven rows, h pixels apart, and two label/value
                // pairs per row. The left pair's value ends at the panel's middle, and the right
                // pair's value ends at the panel's right edge.
                int h = panelHeight / 7;
                paint.setColor(COLOR_TEXT_GRAY);
                paint.setStyle(Paint.Style.FILL);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + 4, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + h, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + h * 2, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + h * 3, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + h * 4, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + h * 5, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + h * 6, Paint.Align.LEFT, paint);
                // The second column of labels starts two pixels to the right of the panel's
                // midpoint.
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2 + panelWidth / 2, row1Y + 2, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2 + panelWidth / 2, row1Y + h, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2 + panelWidth / 2, row1Y + h * 2, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2 + panelWidth / 2, row1Y + h * 3, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2 + panelWidth / 2, row1Y + h * 4, Paint.Align.LEFT, paint);
                QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2 + panelWidth / 2, row1Y + h * 5, Paint.Align.LEFT, paint);
                if (stockData != null && stockData.category != null) {
                    paint.setColor(colorForChange(stockData.category.lastPrice, stockData.category.preClose));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.lastPrice, false, true), panelWidth / 2 + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.change, 0.0F));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.change, false, false), panelWidth / 2 + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.changePercent, 0.0F));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.changePercent, false), panelWidth / 2 + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_ORANGE_TEXT);
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, (float) stockData.category.amount / 10000.0F / 10000.0F, false, true) + "", panelWidth / 2 + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_ORANGE_TEXT);
                    QuoteFormatter.drawText(canvas, graphFontSize, (int) stockData.category.volume / 1000 + "", panelWidth / 2 + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.high, stockData.category.preClose));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.high, false, true), panelWidth + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.low, stockData.category.preClose));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.low, false, true), panelWidth + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_RISE);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_FALL);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_BORDER);
                    // This separator is drawn only when quote data exists. The else branch draws
                    // its own separator at the same place.
                    QuoteFormatter.drawDashLine(canvas, panelLeft, row1Y + rowHeight + h * 4, panelLeft + panelWidth, row1Y + rowHeight + h * 4, paint);
                    paint.reset();
                    paint.setColor(COLOR_RISE);
                    QuoteFormatter.drawText(canvas, graphFontSize, stockData.category.riseCount + "", panelWidth / 2 + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_FALL);
                    QuoteFormatter.drawText(canvas, graphFontSize, stockData.category.fallCount + "", panelWidth + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                    paint.setColor(colorForChange(stockData.category.amplitude, 0.0F));
                    QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.amplitude, false), panelWidth / 2 + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) (stockData.category.riseCount - stockData.category.fallCount)), panelWidth + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                } else {
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_ORANGE_TEXT);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_ORANGE_TEXT);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_RISE);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_FALL);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_BORDER);
                    QuoteFormatter.drawDashLine(canvas, panelLeft, row1Y + rowHeight + h * 4, panelLeft + panelWidth, row1Y + rowHeight + h * 4, paint);
                    paint.reset();
                    paint.setColor(COLOR_RISE);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_FALL);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                }
            }
        } else {
            // The mode is forced to 1 here, so only the panelMode == 1 branch below can run.
            panelMode = 1;
            if (panelMode == 0) {
                if (!wideLabels)
                    ;
            } else if (panelMode == 1) {
                if (!wideLabels) {
                    // Same fourteen-row grid as the other branch, with dashed separators after
                    // rows 5 and 9.
                    int sectionHeight = panelHeight / 14;
                    paint.setColor(COLOR_TEXT_GRAY);
                    paint.setStyle(Paint.Style.FILL);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + 4, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 2, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 3, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 4, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 5, Paint.Align.LEFT, paint);
                    paint.setColor(COLOR_BORDER);
                    QuoteFormatter.drawDashLine(canvas, panelLeft, row1Y + rowHeight + sectionHeight * 5, panelLeft + panelWidth, row1Y + rowHeight + sectionHeight * 5, paint);

                    paint.reset();
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 6, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 7, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 8, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 9, Paint.Align.LEFT, paint);
                    paint.setColor(COLOR_BORDER);
                    QuoteFormatter.drawDashLine(canvas, panelLeft, row1Y + rowHeight + sectionHeight * 9, panelLeft + panelWidth, row1Y + rowHeight + sectionHeight * 9, paint);
                    paint.reset();
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 10, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 11, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 12, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", panelLeft + 2, row1Y + sectionHeight * 13, Paint.Align.LEFT, paint);
                    if (stockData != null && stockData.category != null) {
                        // The previous close is the reference for every price-like figure in this
                        // group.
                        float value = stockData.category.preClose;
                        paint.setColor(colorForChange(stockData.category.lastPrice, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.lastPrice, false, true), panelWidth + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                        // This is amount divided by volume times 100, or the previous close when
                        // volume is zero, which avoids dividing by zero. Example: amount 1,000,000
                        // and volume 1000 give 1,000,000 / 100,000 = 10.
                        float p = stockData.category.volume != 0.0 ? (float) (stockData.category.amount / (stockData.category.volume * 100.0)) : value;
                        paint.setColor(colorForChange(p, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, p, false, true), panelWidth + panelLeft, row1Y + sectionHeight, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.change, 0.0F));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.change, false, false), panelWidth + panelLeft, row1Y + sectionHeight * 2, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.changePercent, 0.0F));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.changePercent, false), panelWidth + panelLeft, row1Y + sectionHeight * 3, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_ORANGE_TEXT);
                        // The (int) cast truncates volume. A value above Integer.MAX_VALUE
                        // saturates at that maximum.
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.volume), panelWidth + panelLeft, row1Y + sectionHeight * 4, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_ORANGE_TEXT);
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.currentVolume), panelWidth + panelLeft, row1Y + sectionHeight * 5, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.turnover, 0.0F));
                        // Turnover is divided by 100 before percent formatting, while its color
                        // uses the undivided sign.
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.turnover / 100.0F, false), panelWidth + panelLeft, row1Y + sectionHeight * 6, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.amplitude, 0.0F));
                        // The volume ratio is tinted by the sign of amplitude, not by its own
                        // value.
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.volumeRatio / 100.0F, false), panelWidth + panelLeft, row1Y + sectionHeight * 7, Paint.Align.RIGHT, paint);
                        // Inner volume is always drawn in the fall color and outer volume in the
                        // rise color, whatever their values.
                        paint.setColor(COLOR_FALL);
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.innerVolume), panelWidth + panelLeft, row1Y + sectionHeight * 8, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_RISE);
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.outerVolume), panelWidth + panelLeft, row1Y + sectionHeight * 9, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.open, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.open, false, true), panelWidth + panelLeft, row1Y + sectionHeight * 10, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.high, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.high, false, true), panelWidth + panelLeft, row1Y + sectionHeight * 11, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.low, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.low, false, true), panelWidth + panelLeft, row1Y + sectionHeight * 12, Paint.Align.RIGHT, paint);
                        // Comparing a value with itself always gives COLOR_NEUTRAL.
                        paint.setColor(colorForChange(value, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, value, false, true), panelWidth + panelLeft, row1Y + sectionHeight * 13, Paint.Align.RIGHT, paint);
                    }
                } else {
                    // The wide variant holds fourteen values in seven rows of two columns. labelX
                    // is the left edge for the first column, and labelX plus half the panel width
                    // is the left edge for the second.
                    int h = panelHeight / 7;
                    int labelX = panelLeft + 2;
                    paint.setColor(COLOR_TEXT_GRAY);
                    paint.setStyle(Paint.Style.FILL);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX, row1Y + 4, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX, row1Y + h, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX, row1Y + h * 2, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX, row1Y + h * 3, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX, row1Y + h * 4, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX, row1Y + h * 5, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX, row1Y + h * 6, Paint.Align.LEFT, paint);
                    paint.setColor(COLOR_TEXT_GRAY);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX + panelWidth / 2, row1Y + 2, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX + panelWidth / 2, row1Y + h, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX + panelWidth / 2, row1Y + h * 2, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX + panelWidth / 2, row1Y + h * 3, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX + panelWidth / 2, row1Y + h * 4, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX + panelWidth / 2, row1Y + h * 5, Paint.Align.LEFT, paint);
                    QuoteFormatter.drawText(canvas, graphFontSize, "", labelX + panelWidth / 2, row1Y + h * 6, Paint.Align.LEFT, paint);
                    if (stockData != null && stockData.category != null) {
                        float value = stockData.category.preClose;
                        paint.setColor(colorForChange(stockData.category.lastPrice, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.lastPrice, false, true), panelWidth / 2 + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                        // This is the same amount / (volume * 100) figure as in the narrow layout,
                        // falling back to the previous close when volume is zero.
                        float percent = stockData.category.volume != 0.0 ? (float) (stockData.category.amount / (stockData.category.volume * 100.0)) : value;
                        paint.setColor(colorForChange(percent, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, percent, false, true), panelWidth / 2 + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.change, 0.0F));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.change, false, false), panelWidth / 2 + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.changePercent, 0.0F));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.changePercent, false), panelWidth / 2 + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_ORANGE_TEXT);
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.volume), panelWidth / 2 + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_ORANGE_TEXT);
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.currentVolume), panelWidth / 2 + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.turnover, 0.0F));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.turnover / 100.0F, false), panelWidth / 2 + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.open, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.open, false, true), panelWidth + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.high, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.high, false, true), panelWidth + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.low, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, stockData.category.low, false, true), panelWidth + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(value, value));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatSignedValue(this.precision, value, false, true), panelWidth + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                        paint.setColor(colorForChange(stockData.category.amplitude, 0.0F));
                        QuoteFormatter.drawText(canvas, graphFontSize, QuoteFormatter.formatPercent(stockData.category.amplitude, false), panelWidth + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_FALL);
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.innerVolume), panelWidth + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_RISE);
                        QuoteFormatter.drawText(canvas, graphFontSize, Integer.toString((int) stockData.category.outerVolume), panelWidth + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                    } else {
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_ORANGE_TEXT);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_ORANGE_TEXT);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth / 2 + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + 2, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 2, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_TEXT_GRAY);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 3, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_ORANGE_TEXT);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 4, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_FALL);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 5, Paint.Align.RIGHT, paint);
                        paint.setColor(COLOR_RISE);
                        QuoteFormatter.drawText(canvas, graphFontSize, "", panelWidth + panelLeft, row1Y + h * 6, Paint.Align.RIGHT, paint);
                    }
                }
            }
        }
    }

    /**
     * Sets priceScale and volumeScale from the snapshots. It does nothing when there is no data,
     * so the previous values, or the initial 0.001 and 0, remain.
     */
    private void computeScale() {
        if ((stockData != null) && (stockData.quotes != null) && (stockData.quotes.length >= 1) && (stockData.category != null)) {
            MarketSnapshot[] kLines = stockData.quotes;
            int length = stockData.quotes.length;
            float refPrice = stockData.category.preClose;
            if (length > 0) {
                // The first snapshot seeds both bounds. Its turnoverRate is not checked, because
                // turnover is read only inside the loop, which starts at index 1.
                float max = kLines[0].changeRate;
                float min = kLines[0].changeRate;
                double maxVol = kLines[0].volume;
                for (int c = 1; c < length; c++) {
                    if (kLines[c].changeRate > max)
                        max = kLines[c].changeRate;
                    if (kLines[c].changeRate < min)
                        min = kLines[c].changeRate;
                    // Index instruments have no second line, so their turnoverRate does not affect
                    // the scale.
                    if (!StockTypes.isIndexCode(stockData.category.market, stockData.category.code)) {
                        float turnover = kLines[c].turnoverRate;
                        // Only positive turnover values count, so a zero entry cannot pull the
                        // minimum down to zero.
                        if (turnover > 0.0F) {
                            if (turnover > max)
                                max = turnover;
                            if (turnover < min)
                                min = turnover;
                        }
                    }
                    // Volume is cumulative, so the volume of one interval is the difference from
                    // the previous snapshot. The first snapshot's total seeds the maximum.
                    // Example: 100, 250, 300 gives a maximum of max(100, 150, 50) = 150.
                    maxVol = (kLines[c].volume - kLines[(c - 1)].volume > maxVol) ? kLines[c].volume - kLines[(c - 1)].volume : maxVol;
                }
                // Including the session high and low keeps both of them inside the band even if no
                // snapshot reached them.
                if (stockData.category != null) {
                    if (stockData.category.high > max)
                        max = stockData.category.high;
                    if (stockData.category.low < min)
                        min = stockData.category.low;
                }
                volumeScale = maxVol;
                // The band is symmetric around the previous close. Example: previous close 10, max
                // 10.5, min 9.8 gives max(0.5, 0.2) = 0.5, so the band runs from 9.5 to 10.5.
                priceScale = Math.max(Math.abs(max - refPrice), Math.abs(min - refPrice));
                // The floor keeps the division in priceToY finite and gives a flat session a
                // visible band.
                if (priceScale < 1.0E-3F) priceScale = 1.0E-3F;
            }
        }
    }

    /**
     * Draws the frames of both bands with a solid center line in each, dashed quarter lines in the
     * price band, and three dashed verticals that split both bands into quarters. It then draws
     * three labels under the volume band, aligned left, center and right.
     */
    private void drawGrid(Canvas canvas, Paint paint) {
        paint.setColor(COLOR_BORDER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
        canvas.drawRect(plotLeft, priceTop, plotLeft + plotWidth, priceTop + priceAreaHeight, paint); //上半部分边框
        canvas.drawRect(plotLeft, volumeTop, plotLeft + plotWidth, volumeTop + volumeHeight, paint); //下半部分边框
        canvas.drawLine(plotLeft, priceTop + priceAreaHeight / 2, plotLeft + plotWidth, priceTop + priceAreaHeight / 2, paint);//中间横线
        canvas.drawLine(plotLeft, volumeTop + volumeHeight / 2, plotLeft + plotWidth, volumeTop + volumeHeight / 2, paint); //中间横线
        paint.setColor(COLOR_DIVIDER);
        QuoteFormatter.drawDashLine(canvas, plotLeft, priceTop + priceAreaHeight / 4, plotLeft + plotWidth, priceTop + priceAreaHeight / 4, paint);
        QuoteFormatter.drawDashLine(canvas, plotLeft, priceTop + priceAreaHeight / 4 * 3, plotLeft + plotWidth, priceTop + priceAreaHeight / 4 * 3, paint);
        // The verticals sit at 1/4, 2/4 and 3/4 of plotWidth. With plotLeft 1 and plotWidth 418
        // they fall at x = 105, 210 and 314.
        for (int c = 0; c < 3; c++) {
            int x = plotLeft + plotWidth * (c + 1) / 4;
            QuoteFormatter.drawDashLine(canvas, x, priceTop, x, priceTop + priceAreaHeight, paint);
            QuoteFormatter.drawDashLine(canvas, x, volumeTop, x, volumeTop + volumeHeight, paint);
        }
        paint.reset();
        paint.setColor(COLOR_TEXT_GRAY);
        int fontHeight = QuoteFormatter.measureTextHeight("", graphFontSize);
        // The labels sit one text height below the bottom of the volume band, in the rows
        // computeLayout kept free there.
        int baselineY = volumeTop + volumeHeight + fontHeight;
        QuoteFormatter.drawText(canvas, graphFontSize, "", plotLeft, baselineY, Paint.Align.LEFT, paint);
        QuoteFormatter.drawText(canvas, graphFontSize, "", plotLeft + (plotWidth + 1) / 2, baselineY, Paint.Align.CENTER, paint);
        QuoteFormatter.drawText(canvas, graphFontSize, "", plotLeft + plotWidth, baselineY, Paint.Align.RIGHT, paint);
    }

    /**
     * Draws, for each pair of neighboring snapshots, a shaded trapezoid under the price line, the
     * price segment, an optional second line from turnoverRate, and one volume bar. It then draws
     * the axis labels. It returns early unless quotes and category are both present.
     */
    private void drawPriceCurve(Canvas canvas, Paint paint) {
        if ((stockData == null) || (stockData.quotes == null) || (stockData.quotes.length < 1) || (stockData.category == null)) {
            return;
        }
        int length = stockData.quotes.length;
        MarketSnapshot[] kLines = stockData.quotes;
        // The number of segments is at most 240, and one less than the number of snapshots. So a
        // single snapshot draws no segments, only labels, and snapshots after index 240 are not
        // drawn.
        int n = 240 > length - 1 ? length - 1 : 240;
        int axisX = plotLeft - 1;

        for (int c = 0; c < n; c++) {
            // Slot c sits at plotLeft + round(c * plotWidth / 240); adding 120 before dividing by
            // 240 rounds to nearest. Example: plotWidth 418, c = 1 gives (418 + 120) / 240 = 2, so
            // x = plotLeft + 2.
            int x = plotLeft + (c * plotWidth + 120) / 240;
            int nextX = plotLeft + ((c + 1) * plotWidth + 120) / 240;

            int y = priceToY(kLines[c].changeRate);
            int nextY = priceToY(kLines[c + 1].changeRate);
            // The trapezoid closes down to the bottom edge of the price band, so the shading fills
            // everything below the line.
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(nextX, nextY);
            path.lineTo(nextX, priceTop + priceAreaHeight);
            path.lineTo(x, priceTop + priceAreaHeight);
            path.lineTo(x, y);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_AREA_FILL);
            canvas.drawPath(path, paint);
            paint.setColor(COLOR_BLUE_LINE);
            paint.setStrokeWidth(2.0F);
            canvas.drawLine(x, y, nextX, nextY, paint);
            // Index instruments show only the price line.
            if (!StockTypes.isIndexCode(stockData.category.market, stockData.category.code)) {
                int avgY = priceToY(kLines[c].turnoverRate);
                int nextAvgY = priceToY(kLines[(c + 1)].turnoverRate);
                paint.setColor(COLOR_ORANGE_LINE);
                canvas.drawLine(x, avgY, nextX, nextAvgY, paint);
            }
            // The bar height is the volume of one interval, taken from the cumulative totals. Bars
            // are drawn at each segment's left x, so the last snapshot gets no bar.
            int volumeY = (c > 0) ? volumeToY(kLines[c].volume - kLines[(c - 1)].volume) : volumeToY(kLines[0].volume);
            paint.setColor(COLOR_ORANGE_TEXT);
            canvas.drawLine(x, volumeY, x, volumeTop + volumeHeight, paint);
        }
        paint.reset();
        // The axis labels show the previous close plus scale, the previous close itself, and the
        // previous close minus scale. These match the top, middle and bottom of the band as laid
        // out by priceToY.
        String topLabel = QuoteFormatter.formatSignedValue(this.precision, stockData.category.preClose + priceScale, false, true);
        String midLabel = QuoteFormatter.formatSignedValue(this.precision, stockData.category.preClose, false, true);
        String bottomLabel = QuoteFormatter.formatSignedValue(this.precision, stockData.category.preClose - priceScale, false, true);
        // volumeScale is truncated to an integer for display. The half-volume label is truncated
        // the same way.
        String maxVolume = Integer.toString((int) volumeScale);
        int fontHeight = QuoteFormatter.measureTextHeight("", graphFontSize);

        paint.setColor(COLOR_TEXT_GRAY);
        QuoteFormatter.drawText(canvas, graphFontSize, maxVolume, axisX, volumeTop + fontHeight, Paint.Align.LEFT, paint); //量柱最大值
        String halfVolume = Integer.toString((int) (volumeScale / 2.0D));
        QuoteFormatter.drawText(canvas, graphFontSize, halfVolume, axisX, volumeTop + volumeHeight / 2 + 8, Paint.Align.LEFT, paint); //量柱半值
        QuoteFormatter.drawText(canvas, graphFontSize, "", plotLeft - 1, volumeTop + volumeHeight, Paint.Align.LEFT, paint);
        paint.setColor(COLOR_RISE);

        QuoteFormatter.drawText(canvas, graphFontSize, topLabel, axisX, priceTop + fontHeight, Paint.Align.LEFT, paint);

        // The right-hand labels show priceScale as a fraction of the previous close. Example: 0.5
        // / 10 = 0.05 is passed to formatPercent. The same value is drawn at the top and bottom
        // edges.
        String percentStrengthTop = QuoteFormatter.formatPercent(priceScale / stockData.category.preClose, false);
        // This label is right-aligned at plotLeft + contentWidth - 1, the right edge of the chart
        // area.
        QuoteFormatter.drawText(canvas, graphFontSize, percentStrengthTop, plotLeft + contentWidth - 1, priceTop + fontHeight, Paint.Align.RIGHT, paint);

        if (midLabel != null) {
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, midLabel, axisX, priceTop + priceAreaHeight / 2 + 8, Paint.Align.LEFT, paint);
        }

        paint.setColor(COLOR_FALL);
        QuoteFormatter.drawText(canvas, graphFontSize, bottomLabel, axisX, priceTop + priceAreaHeight, Paint.Align.LEFT, paint);

        String percentStrengthBottom = QuoteFormatter.formatPercent(priceScale / stockData.category.preClose, false);
        QuoteFormatter.drawText(canvas, graphFontSize, percentStrengthBottom, plotLeft + contentWidth - 1, priceTop + priceAreaHeight, Paint.Align.RIGHT, paint);
    }

    /**
     * Fills the header rows above the price band and the volume row between the bands with figures
     * for the snapshot at index. When the cursor is visible, it also draws the crosshair with a
     * time tag and a price tag. Without data it draws the same layout with placeholder text.
     */
    private void drawSelection(Canvas canvas, int index, Paint paint) {
        // The placeholder positions below match the ones used when data exists, so the header does
        // not jump when data arrives.
        if ((stockData == null) || (stockData.quotes == null) || (stockData.quotes.length < 1) || (stockData.category == null)) {
            int topY = contentTop;
            int fontHeight = QuoteFormatter.measureTextHeight("", defaultFontSize) + 2;
            int header1Y = topY + fontHeight * 2;
            paint.setColor(COLOR_TEXT_GRAY);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            QuoteFormatter.drawText(canvas, largeFontSize, "", 2 + (viewWidth - rightLabelWidth) / 4, header1Y - 4, Paint.Align.CENTER, paint);
            int header2Y = header1Y + (fontHeight - 2);
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 4, header2Y, Paint.Align.LEFT, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", (viewWidth - rightLabelWidth) / 2 + 2 - 15, header2Y, Paint.Align.RIGHT, paint);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            int row1Y = contentTop + fontHeight;
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", (viewWidth - rightLabelWidth) / 2 + 2 + 15, row1Y, Paint.Align.LEFT, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", (viewWidth - rightLabelWidth) + 2 - 10, row1Y, Paint.Align.RIGHT, paint);
            int row2Y = row1Y + (fontHeight * 2 + 2);
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", (viewWidth - rightLabelWidth) / 2 + 2 + 15, row2Y, Paint.Align.LEFT, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", (viewWidth - rightLabelWidth) + 2 - 10, row2Y, Paint.Align.RIGHT, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 2, volumeTop - 6, Paint.Align.LEFT, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            int labelWidth = QuoteFormatter.measureTextWidth("", graphFontSize);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 2 + labelWidth, volumeTop - 6, Paint.Align.LEFT, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            QuoteFormatter.drawText(canvas, graphFontSize, "", 2 + plotWidth / 2, volumeTop - 6, Paint.Align.LEFT, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            labelWidth = QuoteFormatter.measureTextWidth("", graphFontSize);
            QuoteFormatter.drawText(canvas, graphFontSize, "", plotWidth / 2 + 2 + labelWidth, volumeTop - 6, Paint.Align.LEFT, paint);
            return;
        }
        // The index is clamped only locally. Example: cursorIndex 240 with 100 snapshots shows
        // snapshot 99, and the field itself stays 240.
        if (index < 0)
            index = 0;
        else if (index >= stockData.quotes.length) {
            index = stockData.quotes.length - 1;
        }
        int topY = contentTop;
        int fontHeight = QuoteFormatter.measureTextHeight("", defaultFontSize) + 2;
        int headerY = topY + fontHeight * 2;

        MarketSnapshot kLine = stockData.quotes[index];
        // The interval volume is this total minus the previous total. For the first snapshot the
        // previous total counts as 0.
        double prevVolume = (index > 0) ? stockData.quotes[(index - 1)].volume : 0.0D;
        String closePrice = "";
        // For special types the header leaves out the turnover figure.
        boolean isSpecial = StockTypes.isSpecialType(this.precision);
        paint.setColor(COLOR_NEUTRAL);
        if (kLine != null) {
            // The big price in the header is tinted against the previous close. The kLine != null
            // checks guard against null entries in the array.
            paint.setColor(colorForChange(kLine.changeRate, stockData.category.preClose));
            closePrice = QuoteFormatter.formatSignedValue(this.precision, kLine.changeRate, false, true);
        }

        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        QuoteFormatter.drawText(canvas, largeFontSize, closePrice, 2 + (viewWidth - rightLabelWidth) / 4, headerY - 4, Paint.Align.CENTER, paint);
        int changeY = headerY + (fontHeight - 2);
        String changeStr = "";
        if (kLine != null) {
            paint.setColor(colorForChange(kLine.changeRate, stockData.category.preClose));
            // The change is the price minus the previous close. Example: 10.3 against 10.0 shows
            // 0.3 in the rise color.
            changeStr = QuoteFormatter.formatSignedValue(this.precision, kLine.changeRate - stockData.category.preClose, false, false);
        } else {
            paint.setColor(COLOR_NEUTRAL);
        }
        QuoteFormatter.drawText(canvas, graphFontSize, changeStr, 4, changeY, Paint.Align.LEFT, paint);
        String percentStr = "";
        if (kLine != null) {
            float ratio = kLine.changeRate - stockData.category.preClose;
            // A previous close of zero gives 0 instead of dividing by zero. Otherwise (10.3 -
            // 10.0) / 10.0 = 0.03 is passed to formatPercent.
            float percent = stockData.category.preClose == 0.0F ? 0.0F : ratio / stockData.category.preClose;
            paint.setColor(colorForChange(percent, 0.0F));
            percentStr = QuoteFormatter.formatPercent(percent, false);
        } else {
            paint.setColor(COLOR_NEUTRAL);
        }

        QuoteFormatter.drawText(canvas, graphFontSize, percentStr, (viewWidth - rightLabelWidth) / 2 + 2 - 5, changeY, Paint.Align.RIGHT, paint);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        int row1Y = contentTop + fontHeight;
        paint.setColor(COLOR_NEUTRAL);
        String leftLabel = "";
        QuoteFormatter.drawText(canvas, graphFontSize, leftLabel, (viewWidth - rightLabelWidth) / 2 + 2 + 15, row1Y, Paint.Align.LEFT, paint);

        String turnoverText = "";
        // turnoverRate is compared against the previous close to pick its color, the same way the
        // price line is.
        if ((kLine != null) && (!isSpecial)) {
            paint.setColor(colorForChange(kLine.turnoverRate, stockData.category.preClose));
            turnoverText = QuoteFormatter.formatSignedValue(this.precision, kLine.turnoverRate, false, true);
        } else {
            paint.setColor(COLOR_NEUTRAL);
        }
        QuoteFormatter.drawText(canvas, graphFontSize, turnoverText, (viewWidth - rightLabelWidth) + 2 - 10, row1Y, Paint.Align.RIGHT, paint);
        int row2Y = row1Y + (fontHeight * 2 - 6);
        paint.setColor(COLOR_NEUTRAL);
        String rightLabel = "";
        QuoteFormatter.drawText(canvas, graphFontSize, rightLabel, (viewWidth - rightLabelWidth) / 2 + 2 + 15, row2Y, Paint.Align.LEFT, paint);
        String rightValue = "";
        // When the cursor is hidden, the status of the last snapshot is shown, so the header
        // tracks the latest point.
        if (cursorVisible) {
            rightValue = stockData.quotes[index].status + "";
        } else {
            rightValue = stockData.quotes[(stockData.quotes.length - 1)].status + "";
        }
        paint.setColor(COLOR_NEUTRAL);
        QuoteFormatter.drawText(canvas, graphFontSize, rightValue, (viewWidth - rightLabelWidth) + 2 - 10, row2Y, Paint.Align.RIGHT, paint);

        paint.setColor(COLOR_TEXT_GRAY);
        QuoteFormatter.drawText(canvas, graphFontSize, "", 2, volumeTop - 6, Paint.Align.LEFT, paint);
        paint.setColor(COLOR_TEXT_GRAY);
        String volumeLabel = "";
        String volumeValue = "";
        if (kLine != null) {
            // The interval volume is truncated to an int for display.
            volumeValue = Integer.toString((int) (kLine.volume - prevVolume));
        } else {
            paint.setColor(COLOR_TEXT_GRAY);
        }
        int volumeLabelWidth = QuoteFormatter.measureTextWidth(volumeLabel, graphFontSize);
        QuoteFormatter.drawText(canvas, graphFontSize, volumeValue, 2 + volumeLabelWidth, volumeTop - 6, Paint.Align.LEFT, paint);

        paint.setColor(COLOR_TEXT_GRAY);
        String volume2Label = "";
        QuoteFormatter.drawText(canvas, graphFontSize, volume2Label, 2 + plotWidth / 2, volumeTop - 6, Paint.Align.LEFT, paint);
        paint.setColor(COLOR_TEXT_GRAY);
        String volume2Value = "";
        if (kLine != null) {
            // This is the cumulative total at the selected point, shown next to the interval
            // volume.
            volume2Value = Integer.toString((int) kLine.volume);
        } else {
            paint.setColor(COLOR_TEXT_GRAY);
        }
        int volume2LabelWidth = QuoteFormatter.measureTextWidth("", graphFontSize);
        QuoteFormatter.drawText(canvas, graphFontSize, volume2Value, plotWidth / 2 + 2 + volume2LabelWidth, volumeTop - 6, Paint.Align.LEFT, paint);

        // The crosshair is drawn with the same slot formula as the curve, so the vertical line
        // lands on the selected point.
        if (cursorVisible && kLine != null) {
            int x = plotLeft + (index * plotWidth + 120) / 240;
            paint.setColor(COLOR_CURSOR);
            // The vertical lines stop one pixel inside each band's frame, so the frame color stays
            // visible.
            canvas.drawLine(x, priceTop + 1, x, priceTop + priceAreaHeight - 1, paint);
            canvas.drawLine(x, volumeTop + 1, x, volumeTop + volumeHeight - 1, paint);
            String timeLabel = kLine.status + "";
            int labelW = QuoteFormatter.measureTextWidth(timeLabel, graphFontSize) + 2;
            int pointY = priceToY(kLine.changeRate);
            paint.setColor(COLOR_MARKER);
            canvas.drawCircle(x, pointY, 4.0F, paint);

            paint.setColor(COLOR_MARKER);
            paint.setStyle(Paint.Style.FILL);
            // The time tag is centered on x, then clamped inside the plot. Example: labelW 40, x 5
            // and plotLeft 1 give -15, which is raised to 2. Near the right edge it is pulled back
            // to plotLeft + plotWidth - labelW.
            int rectLeft = x - labelW / 2;
            if (rectLeft < plotLeft + 1)
                rectLeft = plotLeft + 1;
            if (rectLeft > plotLeft + plotWidth - labelW)
                rectLeft = plotLeft + plotWidth - labelW;
            // The tag sits just below the volume band, over the row the grid labels use.
            int rectTop = volumeTop + volumeHeight + 1;
            RectF rectF = new RectF();
            rectF.left = rectLeft;
            rectF.top = rectTop;
            rectF.right = (rectF.left + labelW);
            rectF.bottom = (rectF.top + fontHeight);
            canvas.drawRoundRect(rectF, 4.0F, 4.0F, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            paint.setStyle(Paint.Style.FILL);
            QuoteFormatter.drawText(canvas, graphFontSize, timeLabel, (int) rectF.left, (int) rectF.bottom - 2, Paint.Align.LEFT, paint);

            // The horizontal line marks the price level across the whole plot. Its tag is pinned
            // to the left edge and vertically centered on the line.
            int priceY = priceToY(kLine.changeRate);
            paint.setColor(COLOR_MARKER);
            canvas.drawLine(plotLeft, priceY, plotLeft + plotWidth, priceY, paint);
            String priceLabel = QuoteFormatter.formatSignedValue(this.precision, kLine.changeRate, false, true);
            int priceLabelWidth = QuoteFormatter.measureTextWidth(priceLabel, graphFontSize) + 2;
            paint.setColor(COLOR_MARKER);
            paint.setStyle(Paint.Style.FILL);
            rectF.left = plotLeft + 1;
            rectF.top = priceY - fontHeight / 2;
            rectF.right = (rectF.left + priceLabelWidth);
            rectF.bottom = (rectF.top + fontHeight);
            canvas.drawRoundRect(rectF, 4.0F, 4.0F, paint);
            paint.setColor(COLOR_TEXT_GRAY);
            paint.setStyle(Paint.Style.FILL);
            QuoteFormatter.drawText(canvas, graphFontSize, priceLabel, (int) rectF.left, (int) rectF.bottom - 2, Paint.Align.LEFT, paint);
        }
    }

    /**
     * Maps a price to a y inside the price band. The previous close sits on the middle line, and
     * priceScale above or below it reaches the edges. The result is clamped to the band, so prices
     * beyond the scale sit on the frame.
     */
    private int priceToY(float value) {
        int y = priceTop + priceAreaHeight / 2;
        float refPrice = stockData.category.preClose;
        // Non-positive prices are left on the middle line, which keeps unfilled snapshots from
        // dropping to the bottom.
        if ((value > 0.0F) && (priceScale != 0.0F)) {
            // Example: priceTop 62, priceAreaHeight 418, previous close 10, scale 0.5, value
            // 10.25. The middle is 62 + 209 = 271, and y = 271 - 0.25 * 209 / 0.5 = 271 - 104.5,
            // which truncates to 166.
            y = (int) (y - (value - refPrice) * (priceAreaHeight / 2) / priceScale);
            if (y < priceTop)
                y = priceTop;
            else if (y > priceTop + priceAreaHeight)
                y = priceTop + priceAreaHeight;
        }
        return y;
    }

    /**
     * Maps an interval volume to a bar top in the volume band, with the baseline at the bottom and
     * volumeScale at the top. Example: volumeTop 501, volumeHeight 279, scale 5000, value 2500
     * gives 780 - 139.5, which truncates to 640.
     */
    private int volumeToY(double value) {
        int y = volumeTop + volumeHeight;
        double scale = volumeScale;
        // Zero or negative volumes, or a zero scale, leave the bar on the baseline, so the bar has
        // zero height.
        if ((value > 0.0D) && (scale != 0.0)) {
            y = (int) (volumeTop + volumeHeight - volumeHeight * value / scale);
            if (y < volumeTop)
                y = volumeTop;
            else if (y > volumeHeight + volumeTop)
                y = volumeTop + volumeHeight;
            return y;
        }
        return y;
    }

    /**
     * Patches the snapshots in place before scaling. A non-positive price is replaced with the
     * last positive price, or with the previous close at the start. A cumulative volume that drops
     * is raised back to the last total. Example: previous close 10, prices 0, 10.2, 0, 10.1 become
     * 10, 10.2, 10.2, 10.1. Volumes 100, 250, 200, 300 become 100, 250, 250, 300. It runs on every
     * draw, and repeating it on patched data changes nothing.
     */
    private void fillMissingValues(StockTypes wrapper) {
        if ((wrapper == null) || (wrapper.quotes == null) || (wrapper.quotes.length < 1) || (wrapper.category == null)) {
            return;
        }
        MarketSnapshot[] kLines = wrapper.quotes;
        float prevPrice = wrapper.category.preClose;
        double prevVolume = 0.0D;
        for (int i = 0; i < wrapper.quotes.length; i++) {
            if (kLines[i].changeRate <= 0.0F) {
                kLines[i].changeRate = prevPrice;
            } else {
                prevPrice = kLines[i].changeRate;
            }
            if (kLines[i].volume - prevVolume < 0.0D) {
                kLines[i].volume = prevVolume;
            } else {
                prevVolume = kLines[i].volume;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // With no snapshots, nothing is moved, the super handler is not called, and false is
        // returned.
        if ((stockData != null) && (stockData.quotes != null) && (stockData.quotes.length >= 1)) {
            int totalPoints = stockData.quotes.length;
            switch (keyCode) {
                case 21:
                    if (cursorIndex > 0) {
                        cursorIndex -= 1;
                    } else {
                        cursorIndex = (totalPoints - 1);
                    }
                    cursorVisible = true;
                    break;
                case 22:
                    if (cursorIndex < totalPoints - 1) {
                        cursorIndex += 1;
                    } else {
                        cursorIndex = 0;
                    }
                    cursorVisible = true;
                    break;
                case 19:
                    if (cursorIndex >= 10)
                        cursorIndex -= 10;
                    else if (cursorIndex > 0)
                        cursorIndex = 0;
                    else {
                        cursorIndex = (totalPoints - 1);
                    }
                    cursorVisible = true;
                    break;
                case 20:
                    if (cursorIndex < totalPoints - 10)
                        cursorIndex += 10;
                    else if (cursorIndex < totalPoints - 1) {
                        cursorIndex = (totalPoints - 1);
                    } else {
                        cursorIndex = 0;
                    }
                    cursorVisible = true;
                    break;
                default:
                    // Other keys go to the default View handling, with no redraw.
                    return super.onKeyDown(keyCode, event);
            }
            // After a move, the redraw is posted so the change shows on screen. The method then
            // returns false even for keys it acted on.
            postInvalidate();
        }
        return handled;
    }

    /**
     * Turns taps and drags into cursor moves. Both callbacks map an x inside the plot to the
     * nearest of the 240 slots, using the inverse of the drawing formula, and clamp the result to
     * the last snapshot.
     */
    class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
        ChartGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            if ((cursorVisible) && (x >= cancelAreaX) && (x <= cancelAreaX + cancelAreaWidth) && (y >= cancelAreaY) && (y <= cancelAreaY + cancelAreaHeight)) {
                cursorVisible = false;
                postInvalidate();
            } else {
                // The header is taken to be three rows of default-size text plus 8 pixels each,
                // measured from contentTop.
                int headerHeight = (QuoteFormatter.measureTextHeight("", defaultFontSize) + 8) * 3;
                if (y < contentTop + headerHeight)
                    return false;
                if ((x >= plotLeft) && (x <= plotLeft + plotWidth)) {
                    if ((stockData == null) || (stockData.quotes == null) || (stockData.quotes.length < 1)) {
                        return false;
                    }
                    // This rounds to the nearest slot. Example: plotLeft 1, plotWidth 418, x 210
                    // gives (209 * 240 + 209) / 418 = 120. Slot 120 is drawn back at x = 1 +
                    // (50160 + 120) / 240 = 210.
                    int index = ((x - plotLeft) * 240 + plotWidth / 2) / plotWidth;
                    if (index >= stockData.quotes.length) {
                        index = stockData.quotes.length - 1;
                    }
                    // When the panel is hidden and one of the last 20 points is selected,
                    // panelMode returns to 0.
                    if ((index >= stockData.quotes.length - 20) && (panelMode == 2)) {
                        panelMode = 0;
                    }
                    // Nothing changes when the same visible point is tapped again, but a redraw is
                    // still posted below.
                    if ((!cursorVisible) || (cursorIndex != index)) {
                        cursorVisible = true;
                        cursorIndex = index;
                    }
                } else if (panelMode == 1) {
                    panelMode = 2;
                } else if (panelMode == 0) {
                    panelMode = 1;
                }
                postInvalidate();
            }
            // The return value is false whether or not the tap changed anything.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int x = (int) e2.getX();
            if ((x < plotLeft) || (x > plotLeft + plotWidth)) {
                // Drags outside the plot are consumed but change nothing.
                return true;
            }
            if ((stockData == null) || (stockData.quotes == null) || (stockData.quotes.length < 1)) {
                return false;
            }
            // Uses the same slot rounding as onDown. A redraw is posted only when the selected
            // point or the cursor's visibility actually changes.
            int index = ((x - plotLeft) * 240 + plotWidth / 2) / plotWidth;
            if (index >= stockData.quotes.length) {
                index = stockData.quotes.length - 1;
            }
            if ((!cursorVisible) || (cursorIndex != index)) {
                cursorVisible = true;
                cursorIndex = index;
                postInvalidate();
            }
            return true;
        }
    }
}
