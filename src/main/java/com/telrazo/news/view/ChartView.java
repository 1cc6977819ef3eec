/*
 * Draws an intraday minute chart for one Stock: a price panel with a shaded price line and, for
 * non-index stocks, an average-price line, a volume panel of per-minute bars, a cursor readout
 * strip on top and a quote panel on the right. Each onDraw runs a fixed pipeline: calcRegion reads
 * font sizes and the client area, TrendForm_calcRegion lays out the panels, TrendForm_reviseData
 * repairs the minute records in place, and TrendForm_calculate derives maxPrice and maxVolume
 * before any drawing maps values through TrendForm_calcPriceY and TrendForm_calcVolumeY. Touch
 * gestures and D-pad keys share cursorPos, showTrendDetail and PD with the drawing code and
 * request a redraw. The horizontal scale always divides graphWidth into 240 minute slots, whatever
 * the number of records.
 */
package com.telrazo.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telrazo.news.R;
import com.telrazo.news.util.DataUtil;
import com.telrazo.protocol.RTMin;
import com.telrazo.protocol.Stock;

/**
 * A custom View holding one Stock; all layout fields are recomputed on every onDraw, so the values
 * read by touch and key handlers are those of the last frame drawn.
 */
public class ChartView extends View {

	// 颜色定义
	public static final int BACKCOLOR = -657931; // 背景色
	public static final int UPCOLOR = -2026733; // 上涨色
	public static final int DOWNCOLOR = -16733440; // 下跌色
	public static final int FORECOLOR = -11711155; // 前景色
	/**
	 * NONECOLOR has the same value as FORECOLOR and NAMECOLOR, so unchanged values draw in the
	 * label color.
	 */
	public static final int NONECOLOR = -11711155; // 不变色

	public static final int CURSORDOTCOLOR = -4605083; // 游标点
	public static final int CURSORLINECOLOR = -6315224; // 游标线
	/**
	 * CAPITALCOLOR, AVERAGECOLOR and VOLUMECOLOR share one value, so the average-price line,
	 * volume bars and volume figures draw in the same color.
	 */
	public static final int CAPITALCOLOR = -624373; // 资金流向线
	public static final int AVERAGECOLOR = -624373; // 均线
	public static final int VOLUMECOLOR = -624373; // 量柱
	public static final int GRIDCOLOR = -7171438; // 格栅线
	public final static int GRIDDASHEDCOLOR = -2500135; // 虚线
	public static final int NAMECOLOR = -11711155; // 名称色
	public static final int PRICECOLOR = -12869432; // 股价线
	public static final int PRICESHADOWCOLOR = -2561808; // 价格线下阴影
	public static final int BACKCOLOR2 = -657931; // 背景色

	/**
	 * These font sizes are static and therefore shared by every ChartView; in this class they are
	 * only assigned in calcRegion, so they stay zero until some instance has drawn once, and
	 * onDown reads FontCustom.
	 */
	public static int FontCustom; // 公共字体大小
	public static int FontCustomGraph; // 图形区字体大小
	public static int FontCustomSmall; // 六档盘口交易明细表格的字体大小
	public static int FontCustomLarge; // 最近价格的字体大小（非可视区域显示）


	/**
	 * Top and height of the drawing area; calcRegion leaves a 2-pixel margin at the top.
	 */
	public int client_y; // 绘图区域
	public int client_h;

	/**
	 * Horizontal span shared by the price and volume panels; the gesture handlers use it to turn a
	 * touch x into a minute index.
	 */
	public int graphX;
	public int graphWidth;

	/**
	 * Top and height of the price panel, set in TrendForm_calcRegion.
	 */
	public int graphPriceY;
	public int graphPriceHeight;

	/**
	 * Top and height of the volume panel, placed one text row below the price panel.
	 */
	public int graphVolumeY;
	public int graphVolumeHeight;

	/**
	 * Combined height split 3:2 between the price and volume panels.
	 */
	public int graphHeight;

	/**
	 * When true, the quote column is twice as wide and the quote panel is laid out as two columns
	 * of seven rows instead of one column of fourteen.
	 */
	public boolean isLandscape = false;
	/**
	 * Starts at 17 and is replaced in the constructor when a report is available; it is passed to
	 * DataUtil.convertSum for number formatting and to Stock.isIndex to choose the index layout.
	 */
	private int stockType = 17;
	/**
	 * When true, the cursor line, dot and value boxes are drawn and the time readout shows the
	 * cursor record instead of the last record.
	 */
	public boolean showTrendDetail = false;
	/**
	 * Index into stock.rtmin; drawCursor clamps it, so the initial 240 shows the last record when
	 * there are fewer, e.g. with 100 records it is drawn as index 99.
	 */
	public int cursorPos = 240;
	/**
	 * Width of the chart column left of the quote panel; drawDetail starts its column at width +
	 * 4, and the right-hand percentage labels are aligned to graphX + width.
	 */
	private int width;

	// 游标信息区域
	public int curX, curY, curW, curH;

	/**
	 * chartWidth and buttonAreaWidth are combined in drawCursor as chartWidth - buttonAreaWidth,
	 * the width over which the top readouts are centered.
	 */
	public int chartWidth, chartHeight, cursorWidth, buttonAreaWidth;

	/**
	 * Largest distance of any price from the previous close; the 0.001 floor keeps the price scale
	 * nonzero so TrendForm_calcPriceY never divides by zero.
	 */
	private float maxPrice = 0.001f;
	/**
	 * Largest single-minute volume, derived from differences of cumulative volumes; it is the top
	 * of the volume scale.
	 */
	private double maxVolume;

	/**
	 * Chooses a color by exact float comparison: for example getColor(10.5f, 10.0f) gives UPCOLOR,
	 * getColor(10.0f, 10.0f) gives NONECOLOR and anything lower gives DOWNCOLOR.
	 */
	public static int getColor(float value, float comp) {
		return value > comp ? UPCOLOR : (value == comp ? NONECOLOR : DOWNCOLOR);
	}

	/**
	 * Data source; rtmin holds cumulative per-minute records and stockReport the quote, and
	 * TrendForm_reviseData rewrites the rtmin records in place.
	 */
	private Stock stock;


	/**
	 * Derives stockType only when a report exists, then routes every touch event through a
	 * GestureDetector. Because onDown returns false, the listener does not consume ACTION_DOWN;
	 * setLongClickable(true) lets the view's own onTouchEvent consume it instead, so the rest of
	 * the gesture keeps arriving and onScroll can fire.
	 */
	public ChartView(Context context, AttributeSet attrs,
                     Stock stock) throws Exception {
		super(context, attrs);
		this.stock = stock;
		if (this.stock != null && this.stock.stockReport != null) {
			this.stockType = Stock.getStockType(this.stock.stockReport.marketType, this.stock.stockReport.stockCode);
		}
		GestureDetector.OnGestureListener onGestureListener = new MyGestureDetector();
		gestureDetector = new GestureDetector(context, onGestureListener);
		this.setLongClickable(true);
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	/**
	 * Assigned in the constructor before any touch can reach the listener that uses it.
	 */
	private GestureDetector gestureDetector;

	/**
	 * Maps taps and drags in the chart to cursorPos and cycles the PD display state on taps
	 * outside it.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		//按下的时候执行该方法
		@Override
		public boolean onDown(MotionEvent event) {
			// A tap inside the cursor info rectangle while the cursor is shown hides it and ends
			// handling there.
			int x = (int) event.getX(), y = (int) event.getY();

			if (showTrendDetail && ((x >= curX && x <= curX + curW)
					&& (y >= curY && y <= curY + curH))) {
				showTrendDetail = false;
				postInvalidate();
				return false;
			}

			// 判断是否为图形区域，是则显示该时间点的游标
			int fh = DataUtil.getTextHeight("9", FontCustom) + 8;
			// Taps above three text rows below client_y are ignored; this threshold uses
			// FontCustom, while graphPriceY is laid out with FontCustomGraph.
			if (y < client_y + fh * 3)
				return false;

			if (x >= graphX && x <= graphX + graphWidth) {
				if (stock == null || stock.rtmin == null
						|| stock.rtmin.length < 1)
					return false;
				// Rounds to the nearest of 240 slots: with graphX 1, graphWidth 480 and x 241,
				// (240 * 240 + 240) / 480 = 120, then clamps to the last record.
				int newpos = ((x - graphX) * 240 + graphWidth / 2)
						/ graphWidth;
				if (newpos >= stock.rtmin.length)
					newpos = stock.rtmin.length - 1;
				// A tap within the last 20 records while the quote panel is hidden (PD 2) sets PD
				// back to 0, which lets onDraw draw the quote panel again.
				if (newpos >= stock.rtmin.length - 20) {
					if (PD == 2) {
						PD = 0;
					}
				}
				// Only changes state when the cursor was hidden or moved; postInvalidate below
				// runs in either case.
				if (!showTrendDetail || cursorPos != newpos) {
					showTrendDetail = true;
					cursorPos = newpos;
				}
			} else if (PD == 1) {
				PD = 2;
			} else if (PD == 0) {
				PD = 1;
			}
			postInvalidate();
			return false;
		}

		//滑动时执行该方法
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
			// Uses the current finger position (e2), not the start, and applies the same slot
			// rounding and clamping as onDown.
			int x = (int) e2.getX();

			if (x >= graphX && x <= graphX + graphWidth) {
				if (stock != null && stock.rtmin != null
						&& stock.rtmin.length >= 1) {
					int newpos = ((x - graphX) * 240 + graphWidth / 2)
							/ graphWidth;
					if (newpos >= stock.rtmin.length)
						newpos = stock.rtmin.length - 1;
					if (!showTrendDetail || cursorPos != newpos) {
						showTrendDetail = true;
						cursorPos = newpos;
						// Redraws only when the cursor actually moved, so a drag within one slot
						// does not trigger repaints.
						postInvalidate();
					}
					return true;
				}
				// Returns false only for a drag over the chart with no records; drags outside the
				// chart are consumed without any change.
				return false;
			}
			return true;
		}

	}

	// ///////////////////////////////////
	// chart view:
	@Override
	protected void onDraw(Canvas canvas) {
		// The fixed order matters: layout needs the font sizes from calcRegion,
		// TrendForm_calculate must see the repaired data, and every draw call needs maxPrice and
		// maxVolume.
		super.onDraw(canvas);

		// The view sets itself focusable on each draw; onKeyDown only receives D-pad keys while it
		// holds focus.
		View view = this;
		view.requestFocus();
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		// 打开抗锯齿
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		calcRegion();
		TrendForm_calcRegion();
		TrendForm_reviseData(stock);
		TrendForm_calculate();

		// The outline is drawn before and after the price so the frame, grid and time labels end
		// up on top of the filled shadow under the price line.
		TrendForm_drawOutline(canvas, paint); // 绘制外框
		TrendForm_drawPrice(canvas, paint);
		TrendForm_drawOutline(canvas, paint); // 绘制外框
		TrendForm_drawCursor(canvas, cursorPos, paint); // 绘制指示器

		// With PD 2 the quote panel is skipped; drawDetail itself sets PD to 1 whenever it runs.
		if (PD != 2) {
			TrendForm_drawDetail(canvas, paint); // 绘制分时委托区
		}

	}

	/**
	 * 计算可绘图区域
	 */
	private void calcRegion() {
		// getDimension returns pixels as a float; the casts truncate to whole pixels.
		chartWidth = this.getWidth();
		chartHeight = this.getHeight();
		FontCustom = (int) getResources().getDimension(
				R.dimen.chart_default_fontsize);
		FontCustomGraph = (int) getResources().getDimension(
				R.dimen.chart_graph_fontsize);
		FontCustomSmall = (int) getResources().getDimension(
				R.dimen.chart_small_fontsize);
		FontCustomLarge = (int) getResources().getDimension(
				R.dimen.chart_large_fontsize);

		// 信息区域
		client_y = 2;
		// Leaves 2 pixels at the top; client_h is the remaining height.
		client_h = chartHeight - 2;

	}

	/**
	 * 显示区域标识位 PD:0,消失; 1,信息框和分时图都显示; 2,信息框消失;
	 */
	public int PD = 0;

	/**
	 * 计算分时图各区域的位置与大小
	 */
	private void TrendForm_calcRegion() {

		int sw;
		// sw is the measured width of a fixed numeric sample in the graph font and becomes the
		// width reserved for the quote column.
		sw = DataUtil.getTextWidth("88888888888.88", FontCustomGraph);// 为了满足
		// 十一位以上股票长度

		if (PD != 2) {
			// The quote column takes sw in portrait and 2 * sw in landscape; with PD 2 the chart
			// takes the whole view width.
			if (!isLandscape) {
				width = this.getWidth() - sw;
			} else {
				width = this.getWidth() - sw * 2;
			}
		} else {
			width = this.getWidth();
		}

		// graphWidth = width - 2, so dw is always 1 and dw / 2 is 0, leaving graphX at 1.
		graphX = 1;
		graphWidth = width - graphX - 1;

		int dw = width - graphWidth - graphX;
		graphX += (dw > 0) ? dw / 2 : 0;

		// One text row is the digit height plus 8 pixels of spacing.
		int fh = DataUtil.getTextHeight("9", FontCustomGraph) + 8;

		// 计算绘图区域左右的矩形绘图
		graphPriceY = client_y + fh * 3;
		graphHeight = client_h - fh * 2 - (fh * 3);

		// 分时图
		graphVolumeHeight = graphHeight * 2 / 5; // 量图占2/5
		graphPriceHeight = graphHeight - graphVolumeHeight - 1; // 绘图占绘图区域剩余部分

		// 量图区域
		graphVolumeY = graphPriceY + graphPriceHeight + 1 + fh;

		// buttonAreaWidth follows isLandscape even when PD 2 hides the quote column, so drawCursor
		// still centers its readouts as if the column were there.
		if (!isLandscape) {
			cursorWidth = this.getWidth() - sw;
			buttonAreaWidth = sw;
		} else {
			cursorWidth = this.getWidth() - sw * 2;
			buttonAreaWidth = sw * 2;
		}

	}

	/**
	 * draw the right side ' data in the out-regine
	 * 
	 * @param g
	 * @param p
	 */
	private void TrendForm_drawDetail(Canvas g, Paint p) {
		// The quote column spans from width + 4 to the view edge and from the top of the price
		// panel to the bottom of the volume panel; labels go left at x and values are
		// right-aligned to the column edge, or to its middle for the left column in landscape.
		int rWidth = this.getWidth() - width - 4;
		int sw;
		int lH;
		int rX = width + 4;
		int rY = graphPriceY;
		int rH = graphVolumeY + graphVolumeHeight - graphPriceY;

		p.setColor(GRIDCOLOR);
		p.setStyle(Style.STROKE);

		// sw is reused here as the digit height; dashed separators are drawn one text height below
		// a row's baseline to split groups.
		sw = DataUtil.getTextHeight("9", FontCustomGraph);

		rY += sw;
		int x;

		// Indices show index figures; other stocks show per-share figures such as average price,
		// turnover and open.
		if (Stock.isIndex(stockType)) {
			// 1、当涨跌大于零时为红色2、涨跌等于零时为黑色3、涨跌小于零时为绿色
			PD = 1;
			// Portrait divides the column into 14 equal rows, each figure placed at a multiple of
			// lH.
			lH = rH / 14;
			x = rX + 2;
			if (!isLandscape) {
				// 字体颜色为黑色
				p.setColor(NAMECOLOR);
				p.setStyle(Style.FILL);
				DataUtil.drawString(g, FontCustomGraph, "最新", x, rY + 4,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "涨跌", x, rY + lH,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "涨幅", x, rY + lH * 2,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "总额", x, rY + lH * 3,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "最高", x, rY + lH * 4,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "最低", x, rY + lH * 5,
						Align.LEFT, p);

				if (stock != null && stock.stockReport != null) {
					p.setColor(getColor(stock.stockReport.close,
							stock.stockReport.preclose));
					// Prices are colored against the previous close, changes and percentages
					// against zero.
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.close, false, true),
							rWidth + rX, rY + 2, Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.updown, 0));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.updown, false, false),
							rWidth + rX, rY + lH, Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.updownper, 0));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertRange(stock.stockReport.updownper, false),
							rWidth + rX, rY + lH * 2, Align.RIGHT, p);

					p.setColor(VOLUMECOLOR);
					// The amount is divided by 10000 twice, i.e. by 10^8, to match the unit suffix
					// appended to it.
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, (float) stock.stockReport.value / 10000 / 10000, false, true) + "亿",
							rWidth + rX, rY + lH * 3, Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.high,
							stock.stockReport.preclose));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.high, false, true), rWidth
									+ rX, rY + lH * 4, Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.low,
							stock.stockReport.preclose));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.low, false, true), rWidth + rX,
							rY + lH * 5, Align.RIGHT, p);
				}

				p.setColor(GRIDCOLOR);
				DataUtil.drawDashed(g, rX, rY + sw + (lH * 5),
						rWidth + rX, rY + sw + (lH * 5), p);

				p.reset();
				// 字体颜色为黑色
				p.setColor(NAMECOLOR);
				DataUtil
						.drawString(g, FontCustomGraph, "总手", x, rY + lH * 6,
								Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "委买", x, rY + lH * 7,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "委卖", x, rY + lH * 8,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "委比", x, rY + lH * 9,
						Align.LEFT, p);

				if (stock != null && stock.stockReport != null) {
					// 总手,字体为橙色
					p.setColor(VOLUMECOLOR);
					// The cast binds before the division, so this is integer division: volume
					// 1234567 shows as 1234 before the suffix.
					DataUtil.drawString(g, FontCustomGraph, (int) stock.stockReport.volume
							/ 1000 + "万", rWidth + rX, rY + lH * 6, Align.RIGHT, p);

					// 委买，字体为红色
					p.setColor(UPCOLOR);
					DataUtil.drawString(g, FontCustomGraph,
							stock.stockReport.totalbidvolume + "",
							rWidth + rX, rY + lH * 7, Align.RIGHT, p);

					// 委卖，字体为绿色
					p.setColor(DOWNCOLOR);
					DataUtil.drawString(g, FontCustomGraph,
							stock.stockReport.totalaskvolume + "",
							rWidth + rX, rY + lH * 8, Align.RIGHT, p);

					// 委比,根据情况确定颜色
					p.setColor(getColor(stock.stockReport.weibi, 0));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertRange(stock.stockReport.weibi, false),
							rWidth + rX, rY + lH * 9, Align.RIGHT, p);

					// Bid volume minus ask volume, truncated to an int.
					DataUtil.drawString(
							g,
							FontCustomGraph,
							Integer.toString((int) (stock.stockReport.totalbidvolume - stock.stockReport.totalaskvolume)),
							rWidth + rX, rY + lH * 10, Align.RIGHT, p);
				}

				p.setColor(GRIDCOLOR);
				DataUtil.drawDashed(g, rX, rY + sw + (lH * 10),
						rWidth + rX, rY + sw + (lH * 10), p);

				p.reset();
				p.setColor(NAMECOLOR);
				DataUtil.drawString(g, FontCustomGraph, "上涨", x, rY + lH * 11,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "平盘", x, rY + lH * 12,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "下跌", x, rY + lH * 13,
						Align.LEFT, p);

				// These three rows always show placeholders when a report exists; no value is
				// computed for them.
				if (stock != null && stock.stockReport != null) {

					p.setColor(UPCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 11, Align.RIGHT, p);

					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 12, Align.RIGHT, p);

					p.setColor(DOWNCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 13, Align.RIGHT, p);
				}

			} else {// 横屏时指数行情的绘制

				// Landscape uses 7 rows and two label/value columns, the second starting at rWidth
				// / 2.
				lH = rH / 7;

				// 字体颜色为黑色
				p.setColor(NAMECOLOR);
				p.setStyle(Style.FILL);
				DataUtil.drawString(g, FontCustomGraph, "最新", x, rY + 4,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "涨跌", x, rY + lH,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "涨幅", x, rY + lH * 2,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "总额", x, rY + lH * 3,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "总手", x, rY + lH * 4,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "委买", x, rY + lH * 5,
						Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "委比", x, rY + lH * 6,
						Align.LEFT, p);

				DataUtil.drawString(g, FontCustomGraph, "最高", x + rWidth / 2,
						rY + 2, Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "最低", x + rWidth / 2,
						rY + lH, Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "上涨", x + rWidth / 2,
						rY + lH * 2, Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "平盘", x + rWidth / 2,
						rY + lH * 3, Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "下跌", x + rWidth / 2,
						rY + lH * 4, Align.LEFT, p);
				DataUtil.drawString(g, FontCustomGraph, "委卖", x + rWidth / 2,
						rY + lH * 5, Align.LEFT, p);

				if (stock != null && stock.stockReport != null) {
					p.setColor(getColor(stock.stockReport.close,
							stock.stockReport.preclose));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.close, false, true), rWidth
									/ 2 + rX, rY + 2, Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.updown, 0));
					DataUtil.drawString(
							g,
							FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.updown,
									false, false), rWidth / 2 + rX, rY + lH,
							Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.updownper, 0));
					DataUtil.drawString(
							g,
							FontCustomGraph,
							DataUtil.convertRange(stock.stockReport.updownper, false),
							rWidth / 2 + rX, rY + lH * 2, Align.RIGHT, p);

					p.setColor(VOLUMECOLOR);
					DataUtil.drawString(
							g,
							FontCustomGraph,
							DataUtil.convertSum(stockType, (float) stock.stockReport.value / 10000 / 10000, false,
									true) + "亿", rWidth / 2 + rX, rY + lH * 3,
							Align.RIGHT, p);

					p.setColor(VOLUMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, (int) stock.stockReport.volume
							/ 1000 + "万", rWidth / 2 + rX, rY + lH * 4,
							Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.high,
							stock.stockReport.preclose));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.high, false, true), rWidth
									+ rX, rY + 2, Align.RIGHT, p);

					p.setColor(getColor(stock.stockReport.low,
							stock.stockReport.preclose));
					DataUtil.drawString(g, FontCustomGraph,
							DataUtil.convertSum(stockType, stock.stockReport.low, false, true), rWidth + rX,
							rY + lH, Align.RIGHT, p);

					p.setColor(UPCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 2, Align.RIGHT, p);

					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 3, Align.RIGHT, p);

					p.setColor(DOWNCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 4, Align.RIGHT, p);

					p.setColor(GRIDCOLOR);
					DataUtil.drawDashed(g, rX, rY + sw + (lH * 4),
							rWidth + rX, rY + sw + (lH * 4), p);

					p.reset();

					p.setColor(UPCOLOR);
					DataUtil.drawString(g, FontCustomGraph,
							stock.stockReport.totalbidvolume + "", rWidth / 2
									+ rX, rY + lH * 5, Align.RIGHT, p);

					p.setColor(DOWNCOLOR);
					DataUtil.drawString(g, FontCustomGraph,
							stock.stockReport.totalaskvolume + "", rWidth + rX,
							rY + lH * 5, Align.RIGHT, p);

					// 委比,根据情况确定颜色

					p.setColor(getColor(stock.stockReport.weibi, 0));// 此处应注意stock.stockReport.weibi的正确性
					DataUtil.drawString(
							g,
							FontCustomGraph,
							DataUtil.convertRange(stock.stockReport.weibi, false),
							rWidth / 2 + rX, rY + lH * 6, Align.RIGHT, p);

					DataUtil.drawString(
							g,
							FontCustomGraph,
							Integer.toString((int) (stock.stockReport.totalbidvolume - stock.stockReport.totalaskvolume)),
							rWidth + rX, rY + lH * 6, Align.RIGHT, p);

				} else {
					// Without a report every value slot shows a placeholder in the color its value
					// would normally take.
					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
							+ rX, rY + 2, Align.RIGHT, p);

					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
							+ rX, rY + lH, Align.RIGHT, p);

					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
							+ rX, rY + lH * 2, Align.RIGHT, p);

					p.setColor(VOLUMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
							+ rX, rY + lH * 3, Align.RIGHT, p);

					p.setColor(VOLUMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
							+ rX, rY + lH * 4, Align.RIGHT, p);
					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + 2, Align.RIGHT, p);
					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH, Align.RIGHT, p);

					p.setColor(UPCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 2, Align.RIGHT, p);

					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 3, Align.RIGHT, p);

					p.setColor(DOWNCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 4, Align.RIGHT, p);

					p.setColor(GRIDCOLOR);
					DataUtil.drawDashed(g, rX, rY + sw + (lH * 4),
							rWidth + rX, rY + sw + (lH * 4), p);

					p.reset();

					// 委买，字体为红色
					p.setColor(UPCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
							+ rX, rY + lH * 5, Align.RIGHT, p);

					// 委卖，字体为绿色
					p.setColor(DOWNCOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 5, Align.RIGHT, p);

					// 委比,根据情况确定颜色
					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
							+ rX, rY + lH * 6, Align.RIGHT, p);

					DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
							rY + lH * 6, Align.RIGHT, p);

				}
			}
		} else {
			// PD is forced to 1 here, so the following condition always holds and the non-index
			// panel is always drawn.
			PD = 1;
			if (PD != 0 && PD == 1) {

				if (!isLandscape) {

					// Same 14-row portrait grid as the index layout, with separators after rows 5
					// and 9.
					lH = rH / 14;
					x = rX + 2;

					p.setColor(NAMECOLOR);
					p.setStyle(Style.FILL);
					DataUtil.drawString(g, FontCustomGraph, "最新", x, rY + 4,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "均价", x, rY + lH,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "涨跌", x, rY + (lH * 2),
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "涨幅", x, rY + (lH * 3),
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "总手", x, rY + (lH * 4),
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "现手", x, rY + (lH * 5),
							Align.LEFT, p);
					p.setColor(GRIDCOLOR);
					DataUtil.drawDashed(g, rX, rY + sw + (lH * 5),
							rWidth + rX, rY + sw + (lH * 5), p);

					p.reset();

					p.setColor(NAMECOLOR);
					DataUtil
							.drawString(g, FontCustomGraph, "换手", x, rY + lH * 6,
									Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "市盈", x, rY + lH * 7,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "内盘", x, rY + lH * 8,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "外盘", x, rY + lH * 9,
							Align.LEFT, p);

					p.setColor(GRIDCOLOR);
					DataUtil.drawDashed(g, rX, rY + sw + (lH * 9),
							rWidth + rX, rY + sw + (lH * 9), p);

					p.reset();

					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "开盘", x, rY + lH * 10,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "最高", x, rY + lH * 11,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "最低", x, rY + lH * 12,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "昨收", x, rY + lH * 13,
							Align.LEFT, p);

					if (stock != null && stock.stockReport != null) {
						// 实时数据
						float ref;

						// ref is the previous close, the baseline for every price color in this
						// panel.
						ref = stock.stockReport.preclose;

						// 当前金额,颜色根据情况而定
						p.setColor(getColor(stock.stockReport.close, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.close, false, true), rWidth
										+ rX, rY + 2, Align.RIGHT, p);

						// 当前均价
						p.setColor(
								getColor(
										stock.stockReport.volume != 0 ? (float) (stock.stockReport.value / (stock.stockReport.volume * 100.0))
												: ref, ref));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertSum(
										stockType,
										(stock.stockReport.volume != 0 ? (float) (stock.stockReport.value / (stock.stockReport.volume * 100.0))
												: ref), false, true), rWidth + rX,
								rY + lH, Align.RIGHT, p);

						// 当前涨跌
						p.setColor(getColor(stock.stockReport.updown, 0));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.updown,
										false, false), rWidth + rX, rY + lH * 2,
								Align.RIGHT, p);

						// 当前涨幅
						p.setColor(getColor(stock.stockReport.updownper, 0));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertRange(stock.stockReport.updownper, false),
								rWidth + rX, rY + lH * 3, Align.RIGHT, p);

						// 当前总手
						p.setColor(VOLUMECOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) stock.stockReport.volume),
								rWidth + rX, rY + lH * 4, Align.RIGHT, p);

						// 当前现手
						p.setColor(VOLUMECOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) (stock.stockReport.currvolume)),
								rWidth + rX, rY + lH * 5, Align.RIGHT, p);

						// 当前换手
						p.setColor(getColor(stock.stockReport.turnover, 0));
						// Turnover and P/E are divided by 100 before formatting with convertRange,
						// and are colored against zero.
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertRange(stock.stockReport.turnover / 100,
										false), rWidth + rX, rY + lH * 6,
								Align.RIGHT, p);

						// 当前市盈
						p.setColor(getColor(stock.stockReport.peratio, 0));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertRange(stock.stockReport.peratio / 100,
										false), rWidth + rX, rY + lH * 7,
								Align.RIGHT, p);

						// 当前内盘
						p.setColor(DOWNCOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) (stock.stockReport.innervolume)),
								rWidth + rX, rY + lH * 8, Align.RIGHT, p);

						// 当前外盘
						p.setColor(UPCOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) (stock.stockReport.outervolume)),
								rWidth + rX, rY + lH * 9, Align.RIGHT, p);

						// 当前开盘
						p.setColor(getColor(stock.stockReport.open, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.open, false, true), rWidth
										+ rX, rY + lH * 10, Align.RIGHT, p);

						// 当前最高
						p.setColor(getColor(stock.stockReport.high, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.high, false, true), rWidth
										+ rX, rY + lH * 11, Align.RIGHT, p);

						// 当前最低
						p.setColor(getColor(stock.stockReport.low, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.low, false, true), rWidth + rX,
								rY + lH * 12, Align.RIGHT, p);

						// 当前昨收
						p.setColor(getColor(ref, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType,ref,false,true), rWidth
										+ rX, rY + lH * 13, Align.RIGHT, p);

					}
				} else {

					// Landscape non-index layout: the left column holds the price and volume
					// figures, the right column open, high, low, close, ratio and inner/outer
					// volume.
					lH = rH / 7;
					x = rX + 2;

					p.setColor(NAMECOLOR);
					p.setStyle(Style.FILL);
					DataUtil.drawString(g, FontCustomGraph, "最新", x, rY + 4,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "均价", x, rY + lH,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "涨跌", x, rY + lH * 2,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "涨幅", x, rY + lH * 3,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "总手", x, rY + lH * 4,
							Align.LEFT, p);

					DataUtil.drawString(g, FontCustomGraph, "现手", x, rY + lH * 5,
							Align.LEFT, p);
					DataUtil.drawString(g, FontCustomGraph, "换手", x, rY + lH * 6,
							Align.LEFT, p);

					p.setColor(NAMECOLOR);
					DataUtil.drawString(g, FontCustomGraph, "开盘", x + rWidth / 2,
							rY + 2, Align.LEFT, p);

					DataUtil.drawString(g, FontCustomGraph, "最高", x + rWidth / 2,
							rY + lH, Align.LEFT, p);

					DataUtil.drawString(g, FontCustomGraph, "最低", x + rWidth / 2,
							rY + lH * 2, Align.LEFT, p);

					DataUtil.drawString(g, FontCustomGraph, "昨收", x + rWidth / 2,
							rY + lH * 3, Align.LEFT, p);

					DataUtil.drawString(g, FontCustomGraph, "委比", x + rWidth / 2,
							rY + lH * 4, Align.LEFT, p);

					DataUtil.drawString(g, FontCustomGraph, "内盘", x + rWidth / 2,
							rY + lH * 5, Align.LEFT, p);

					DataUtil.drawString(g, FontCustomGraph, "外盘", x + rWidth / 2,
							rY + lH * 6, Align.LEFT, p);

					if (stock != null && stock.stockReport != null) {

						// 实时数据
						float ref;
						ref = stock.stockReport.preclose;

						// 当前金额,颜色根据情况而定
						p.setColor(getColor(stock.stockReport.close, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.close, false, true), rWidth
										/ 2 + rX, rY + 2, Align.RIGHT, p);

						// 当前均价
						p.setColor(getColor(
								stock.stockReport.volume != 0 ? (float) (stock.stockReport.value / (stock.stockReport.volume * 100.0))
										: ref, ref));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertSum(
										stockType,
										(stock.stockReport.volume != 0 ? (float) (stock.stockReport.value / (stock.stockReport.volume * 100.0))
												: ref), false, true), rWidth / 2
										+ rX, rY + lH, Align.RIGHT, p);

						// 当前涨跌
						p.setColor(getColor(stock.stockReport.updown, 0));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.updown,
										false, false), rWidth / 2 + rX, rY + lH
										* 2, Align.RIGHT, p);

						// 当前涨幅
						p.setColor(getColor(stock.stockReport.updownper, 0));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertRange(stock.stockReport.updownper, false),
								rWidth / 2 + rX, rY + lH * 3, Align.RIGHT, p);

						// 当前总手
						p.setColor(VOLUMECOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) stock.stockReport.volume),
								rWidth / 2 + rX, rY + lH * 4, Align.RIGHT, p);

						// 当前现手
						p.setColor(VOLUMECOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) (stock.stockReport.currvolume)),
								rWidth / 2 + rX, rY + lH * 5, Align.RIGHT, p);

						// 当前换手
						p.setColor(getColor(stock.stockReport.turnover, 0));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertRange(stock.stockReport.turnover / 100,
										false), rWidth / 2 + rX, rY + lH * 6,
								Align.RIGHT, p);

						// 当前开盘
						p.setColor(getColor(stock.stockReport.open, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.open, false, true), rWidth
										+ rX, rY + 2, Align.RIGHT, p);

						// 当前最高
						p.setColor(getColor(stock.stockReport.high, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.high, false, true), rWidth
										+ rX, rY + lH, Align.RIGHT, p);

						// 当前最低
						p.setColor(getColor(stock.stockReport.low, ref));
						DataUtil.drawString(g, FontCustomGraph,
								DataUtil.convertSum(stockType, stock.stockReport.low, false, true), rWidth + rX,
								rY + lH * 2, Align.RIGHT, p);

						// 当前昨收
						p.setColor(getColor(ref, ref));
						DataUtil.drawString(g, FontCustomGraph, DataUtil.convertSum(stockType,ref,false,true), rWidth + rX,
								rY + lH * 3, Align.RIGHT, p);

						// 当前委比
						p.setColor(getColor(stock.stockReport.weibi, 0));
						DataUtil.drawString(
								g,
								FontCustomGraph,
								DataUtil.convertRange(stock.stockReport.weibi, false),
								rWidth + rX, rY + lH * 4, Align.RIGHT, p);

						// 当前内盘
						p.setColor(DOWNCOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) (stock.stockReport.innervolume)),
								rWidth + rX, rY + lH * 5, Align.RIGHT, p);

						// 当前外盘
						p.setColor(UPCOLOR);
						DataUtil.drawString(
								g,
								FontCustomGraph,
								Integer.toString((int) (stock.stockReport.outervolume)),
								rWidth + rX, rY + lH * 6, Align.RIGHT, p);

					} else {

						// No report: placeholders fill both columns in the colors the values would
						// use.
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
								+ rX, rY + 2, Align.RIGHT, p);
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
								+ rX, rY + lH, Align.RIGHT, p);
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
								+ rX, rY + lH * 2, Align.RIGHT, p);
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
								+ rX, rY + lH * 3, Align.RIGHT, p);
						p.setColor(VOLUMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
								+ rX, rY + lH * 4, Align.RIGHT, p);
						p.setColor(VOLUMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
								+ rX, rY + lH * 5, Align.RIGHT, p);
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth / 2
								+ rX, rY + lH * 6, Align.RIGHT, p);

						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
								rY + 2, Align.RIGHT, p);
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
								rY + lH, Align.RIGHT, p);
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
								rY + lH * 2, Align.RIGHT, p);
						p.setColor(NAMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
								rY + lH * 3, Align.RIGHT, p);
						p.setColor(VOLUMECOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
								rY + lH * 4, Align.RIGHT, p);
						p.setColor(DOWNCOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
								rY + lH * 5, Align.RIGHT, p);
						p.setColor(UPCOLOR);
						DataUtil.drawString(g, FontCustomGraph, "--", rWidth + rX,
								rY + lH * 6, Align.RIGHT, p);

					}
				}
			}
		}
	}

	/**
	 * calculate the value ' maxmum Volume ' maxmum Price
	 * 以昨日收盘价为基点计算价格波动幅度和最高成交量
	 */
	private void TrendForm_calculate() {
		// Needs at least one record and a report; otherwise maxPrice and maxVolume keep their
		// previous values.
		if (stock != null && stock.rtmin != null && stock.rtmin.length >= 1 && stock.stockReport != null) {
			RTMin[] datas = stock.rtmin;
			int recordCount = stock.rtmin.length;
			float lastClosePrice = stock.stockReport.preclose;
			if (recordCount > 0) {
				float tmpMaxPrice, tmpMinPrice;
				double tmpMaxVolume;
				// The first record seeds all three extremes; the loop then compares records 1
				// onward.
				tmpMaxPrice = datas[0].price;
				tmpMinPrice = datas[0].price;
				tmpMaxVolume = datas[0].volume;
				// 第一次循环,计算价格上下震动幅度和最高成交量
				for (int i = 1; i < recordCount; i++) {
					if (datas[i].price > tmpMaxPrice)
						tmpMaxPrice = datas[i].price;
					if (datas[i].price < tmpMinPrice)
						tmpMinPrice = datas[i].price;
					// 非指数时均价也计入价格区间
					if (!Stock.isIndex(stock.stockReport.marketType, stock.stockReport.stockCode)) {
						if (datas[i].averageprice > 0.0f) {
							if (datas[i].averageprice > tmpMaxPrice)
								tmpMaxPrice = datas[i].averageprice;
							if (datas[i].averageprice < tmpMinPrice)
								tmpMinPrice = datas[i].averageprice;
						}
					}
					// Volumes are cumulative, so a minute's volume is the difference from the
					// previous record: cumulative 100, 250, 300 gives 150 and 50, and with the
					// seed 100 maxVolume becomes 150.
					if (datas[i].volume - datas[i - 1].volume > tmpMaxVolume)
						tmpMaxVolume = datas[i].volume - datas[i - 1].volume;
				}

				// The report's day high and low can widen the range beyond the recorded minutes.
				if (stock.stockReport != null) {
					if (stock.stockReport.high > tmpMaxPrice) {
						tmpMaxPrice = stock.stockReport.high;
					}
					if (stock.stockReport.low < tmpMinPrice) {
						tmpMinPrice = stock.stockReport.low;
					}
				}

				this.maxVolume = tmpMaxVolume;

				// 实时分时图是以前昨日收盘价为基点,绘制上下幅度和高点成交量
				{
					// The scale is symmetric about the previous close: preclose 10, max 10.3 and
					// min 9.8 give maxPrice max(0.3, 0.2) = 0.3, so the panel spans 9.7 to 10.3.
					this.maxPrice = Math.max(Math.abs(tmpMaxPrice
							- lastClosePrice), Math.abs(tmpMinPrice
							- lastClosePrice));
					if (this.maxPrice < 0.001f)
						this.maxPrice = 0.001f;
				}
			}
		}
	}

	/**
	 * This drawProduct is to draw the rectangle in the screen
	 * 
	 * @param g
	 * @param p
	 */
	private void TrendForm_drawOutline(Canvas g, Paint p) {

		// Draws both panel frames, solid midlines, dashed quarter lines in the price panel, three
		// dashed verticals per panel and the time axis labels.
		p.setColor(GRIDCOLOR);
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(1);

		// 实时分时图
		g.drawRect(graphX, graphPriceY, graphX + graphWidth, graphPriceY
				+ graphPriceHeight, p); // 绘图区域边框
		g.drawRect(graphX, graphVolumeY, graphX + graphWidth, graphVolumeY
				+ graphVolumeHeight, p); // 绘制区域边框

		g.drawLine(graphX, graphPriceY + graphPriceHeight / 2, graphX
				+ graphWidth, graphPriceY + graphPriceHeight / 2, p);
		g.drawLine(graphX, graphVolumeY + graphVolumeHeight / 2, graphX
				+ graphWidth, graphVolumeY + graphVolumeHeight / 2, p);

		p.setColor(GRIDDASHEDCOLOR);
		DataUtil.drawDashed(g, graphX, graphPriceY + graphPriceHeight / 4, graphX
				+ graphWidth, graphPriceY + graphPriceHeight / 4, p);
		DataUtil.drawDashed(g, graphX, graphPriceY + graphPriceHeight / 4 * 3, graphX
				+ graphWidth, graphPriceY + graphPriceHeight / 4 * 3, p);
		// Three verticals at quarter widths: with graphWidth 480 they fall at graphX + 120, + 240
		// and + 360.
		for (int i = 0; i < 4 - 1; ++i) {
			int xLoc = graphX + (i + 1) * graphWidth / 4;
			DataUtil.drawDashed(g, xLoc, graphPriceY, xLoc, graphPriceY
					+ graphPriceHeight, p);
			DataUtil.drawDashed(g, xLoc, graphVolumeY, xLoc, graphVolumeY
					+ graphVolumeHeight, p);
		}

		p.reset();

		p.setColor(NAMECOLOR);
		int fh = DataUtil.getTextHeight("9", FontCustomGraph);
		// Time labels sit one text height below the volume panel, in the bottom row reserved by
		// TrendForm_calcRegion.
		int yLoc = graphVolumeY + graphVolumeHeight + fh;

		// The labels mark the left edge, center and right edge of the 240-slot axis.
		DataUtil.drawString(g, FontCustomGraph, "9:30", graphX, yLoc, Align.LEFT, p);
		DataUtil.drawString(g, FontCustomGraph, "13:00", graphX + (graphWidth + 1) / 2,
				yLoc, Align.CENTER, p);
		DataUtil.drawString(g, FontCustomGraph, "15:00", graphX + graphWidth,
				yLoc, Align.RIGHT, p);
	}

	/**
	 * draw the Price show
	 * 
	 * @param g
	 * @param p
	 */
	private void TrendForm_drawPrice(Canvas g, Paint p) {
		// Needs records and a report because TrendForm_calcPriceY reads stockReport.preclose.
		if (stock != null && stock.rtmin != null && stock.rtmin.length >= 1 && stock.stockReport != null) {
			int iStart = 0;
			int iEnd = 240;
			int recordCount = stock.rtmin.length;
			RTMin[] datas = stock.rtmin;

			// Segments join record i to record i + 1, so at most 241 records are drawn. A single
			// record draws no line, only its volume bar and the axis labels.
			if (iEnd > recordCount - 1)
				iEnd = recordCount - 1;
			int i = graphX - 1;

			for (i = iStart; i < iEnd; i++) {
				// Slot i maps to graphX + round(i * graphWidth / 240); with graphWidth 480, i = 1
				// gives (480 + 120) / 240 = 2.
				int xLoc1 = graphX + (graphWidth * i + 120)
						/ 240;
				int xLoc2 = graphX + (graphWidth * (i + 1) + 120)
						/ 240;
				int yLoc1 = TrendForm_calcPriceY(datas[i].price);
				int yLoc2 = TrendForm_calcPriceY(datas[i + 1].price);
				// A closed quadrilateral from the segment down to the panel bottom is filled as
				// the shadow, then the price line is drawn over it.
				Path path = new Path();
				path.moveTo(xLoc1, yLoc1);
				path.lineTo(xLoc2, yLoc2);
				path.lineTo(xLoc2, graphPriceY + graphPriceHeight);
				path.lineTo(xLoc1, graphPriceY + graphPriceHeight);
				path.lineTo(xLoc1, yLoc1);

				p.setStyle(Style.FILL);
				p.setColor(PRICESHADOWCOLOR);
				g.drawPath(path, p);

				p.setColor(PRICECOLOR);
				// The stroke width of 2 stays in effect for the average line and the volume bars
				// until p.reset below.
				p.setStrokeWidth(2);
				g.drawLine(xLoc1, yLoc1, xLoc2, yLoc2, p);
				// 绘制均价
				if (!Stock.isIndex(stock.stockReport.marketType, stock.stockReport.stockCode)) {
					yLoc1 = TrendForm_calcPriceY(datas[i].averageprice);
					yLoc2 = TrendForm_calcPriceY(datas[i + 1].averageprice);
					p.setColor(AVERAGECOLOR);
					g.drawLine(xLoc1, yLoc1, xLoc2, yLoc2, p);
				}
				// 绘制量柱
				if (i > 0) {
					yLoc1 = TrendForm_calcVolumeY(datas[i].volume
							- datas[i - 1].volume);
				} else {
					yLoc1 = TrendForm_calcVolumeY(datas[0].volume);
				}
				p.setColor(VOLUMECOLOR);
				g.drawLine(xLoc1, yLoc1, xLoc1, graphVolumeY
						+ graphVolumeHeight, p);
			}

			// 绘制最后一根量柱
			int xLast = graphX + (graphWidth * iEnd + 120) / 240;
			int yLast = iEnd > 0 ? TrendForm_calcVolumeY(datas[iEnd].volume
					- datas[iEnd - 1].volume) : TrendForm_calcVolumeY(datas[0].volume);
			p.setColor(VOLUMECOLOR);
			g.drawLine(xLast, yLast, xLast, graphVolumeY + graphVolumeHeight, p);

			p.reset();

			// 绘制当前数值
			String strH = DataUtil.convertSum( stockType, stock.stockReport.preclose
					+ maxPrice, false,true);
			String strP = DataUtil.convertSum( stockType, stock.stockReport.preclose,
					false,true);
			String strL = DataUtil.convertSum( stockType, stock.stockReport.preclose
					- maxPrice, false,true);
			// Volume axis labels are maxVolume, half of it and 0, truncated to ints.
			String strV = Integer.toString((int) maxVolume);

			int fh = DataUtil.getTextHeight("9", FontCustomGraph);
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, strV, graphX - 1, graphVolumeY + fh,
					Align.LEFT, p);
			strV = Integer.toString((int) (maxVolume / 2));
			DataUtil.drawString(g, FontCustomGraph, strV, graphX - 1, graphVolumeY
					+ graphVolumeHeight / 2 + 8, Align.LEFT, p);
			DataUtil.drawString(g, FontCustomGraph, "0", graphX - 1, graphVolumeY
					+ graphVolumeHeight, Align.LEFT, p);

			// 绘制价格数据
			p.setColor(UPCOLOR);
			DataUtil.drawString(g, FontCustomGraph, strH, graphX - 1, graphPriceY + fh,
					Align.LEFT, p);

			// The right-hand labels show maxPrice as a fraction of the previous close, e.g. 0.3 /
			// 10 = 0.03; the same magnitude labels top and bottom.
			String strH1 = DataUtil.convertRange(maxPrice
					/ stock.stockReport.preclose, false);
			DataUtil.drawString(g, FontCustomGraph, strH1, graphX
					+ width - 1, graphPriceY + fh, Align.RIGHT, p);

			if (strP != null) {
				p.setColor(NAMECOLOR);
				DataUtil.drawString(g, FontCustomGraph, strP, graphX - 1, graphPriceY
						+ graphPriceHeight / 2 + 8, Align.LEFT, p);
			}

			p.setColor(DOWNCOLOR);
			DataUtil.drawString(g, FontCustomGraph, strL, graphX - 1, graphPriceY
					+ graphPriceHeight, Align.LEFT, p);

			String strL1 = DataUtil.convertRange(maxPrice
					/ stock.stockReport.preclose, false);
			DataUtil.drawString(g, FontCustomGraph, strL1, graphX
					+ width - 1, graphPriceY + graphPriceHeight, Align.RIGHT, p);
		}
	}

	/**
	 * @param g
	 * @param loc
	 * @param p
	 */
	private void TrendForm_drawCursor(Canvas g, int loc, Paint p) {

		// Clamps loc into the record range; the else branch draws the same readout labels with
		// placeholders when there is no data.
		if (stock != null && stock.rtmin != null && stock.rtmin.length >= 1 && stock.stockReport != null) {
			if (loc < 0)
				loc = 0;
			else if (loc >= stock.rtmin.length)
				loc = stock.rtmin.length - 1;

			int xLoc = 2;
			int yLoc = client_y;

			// 绘制游标,上部分信息,游标所在点的信息
			int fh = DataUtil.getTextHeight("9", FontCustom) + 2;
			String vDetail;
			RTMin record = stock.rtmin[loc];
			// Previous cumulative volume, so the current-volume readout is the record's own minute
			// volume; at index 0 it is the cumulative value.
			double last_vol = 0;
			if (loc > 0)
				last_vol = stock.rtmin[loc - 1].volume;
			else
				last_vol = 0;
			boolean isIndex = Stock.isIndex(stockType);

			// 第一行,填入当前时间点的当前价格,涨跌,涨幅

			yLoc = yLoc + fh * 2;

			if (record != null) {
				p.setColor(getColor(record.price, stock.stockReport.preclose));
				vDetail = DataUtil.convertSum(stockType, record.price, false,true);
			} else {
				p.setColor(NAMECOLOR);
				vDetail = "--";
			}
			p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// The bold large price is centered at a quarter of the chart column width, with change
			// and percentage on the row below.
			DataUtil.drawString(g, FontCustomLarge, vDetail, xLoc
					+ (chartWidth- buttonAreaWidth) / 4, yLoc - 4, Align.CENTER, p);
			yLoc = yLoc + (fh - 2);

			if (record != null) {
				p.setColor(getColor(record.price, stock.stockReport.preclose));
				vDetail = DataUtil.convertSum(stockType,record.price
						- stock.stockReport.preclose, false,false);
			} else {
				p.setColor(NAMECOLOR);
				vDetail = "--";
			}
			DataUtil.drawString(g, FontCustomGraph, vDetail, 4, yLoc, Align.LEFT, p);

			if (record != null) {
				// The percentage is guarded against a zero previous close: price 10.3 with
				// preclose 10 gives 0.03; with preclose 0 it shows 0.
				float updownPer = stock.stockReport.preclose == 0 ? 0
						: (record.price - stock.stockReport.preclose) / stock.stockReport.preclose;
				p.setColor(getColor(updownPer, 0));
				vDetail = DataUtil.convertRange(updownPer,false);
			} else {
				p.setColor(NAMECOLOR);
				vDetail = "--";
			}
			DataUtil.drawString(g, FontCustomGraph, vDetail, (chartWidth
					- buttonAreaWidth) / 2
					+ xLoc - 5, yLoc, Align.RIGHT, p);

			// Typeface is reset to normal before the right-hand readouts.
			p.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			// 第二行,填入当前时间点的均价
			yLoc = client_y + fh;
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "均价:", (chartWidth
					- buttonAreaWidth) / 2
					+ xLoc + 15, yLoc, Align.LEFT, p);

			// Indices have no average price, so a placeholder is shown.
			if (record != null && !isIndex) {
				p.setColor(getColor(record.averageprice,
						stock.stockReport.preclose));
				vDetail = DataUtil.convertSum(stockType,record.averageprice,false,true);
			} else {
				p.setColor(NAMECOLOR);
				vDetail = "--";
			}
			DataUtil.drawString(g, FontCustomGraph, vDetail, chartWidth
					- buttonAreaWidth + xLoc- 10, yLoc, Align.RIGHT, p);

			// 时间
			yLoc = yLoc + fh*2 -6;
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "时间:", (chartWidth
					- buttonAreaWidth) / 2
					+ xLoc + 15, yLoc, Align.LEFT, p);

			// With the cursor hidden the time shows the last record's minute instead of the
			// cursor's.
			if (showTrendDetail)
				vDetail = new StringBuilder().append(record.minute).toString();
			else
				vDetail = new StringBuilder().append(stock.rtmin[stock.rtmin.length-1].minute).toString();
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, chartWidth
					- buttonAreaWidth + xLoc- 10, yLoc, Align.RIGHT, p);


			// 第四行,填入现手的数量
			p.setColor(NAMECOLOR);
			// The volume readouts sit 6 pixels above the volume panel, in the row between the two
			// panels.
			DataUtil.drawString(g, FontCustomGraph, "现手:", xLoc,
					graphVolumeY - 6, Align.LEFT, p);

			p.setColor(NAMECOLOR);
			if (record != null) {
				vDetail = Integer.toString((int) (record.volume - last_vol));
			} else {
				p.setColor(NAMECOLOR);
				vDetail = "--";
			}
			int sw = DataUtil.getTextWidth("现手:", FontCustomGraph);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + sw,
					graphVolumeY - 6, Align.LEFT, p);

			// 第四行,填入总手
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "总手:",
					xLoc + graphWidth / 2, graphVolumeY - 6, Align.LEFT, p);

			p.setColor(NAMECOLOR);
			if (record != null) {
				vDetail = Integer.toString((int) (record.volume));
			} else {
				p.setColor(NAMECOLOR);
				vDetail = "--";
			}
			sw = DataUtil.getTextWidth("总手:", FontCustomGraph);
			DataUtil.drawString(g, FontCustomGraph, vDetail, graphWidth / 2
					+ xLoc + sw, graphVolumeY - 6, Align.LEFT, p);

			// 绘制当前点的游标指示线
			if (showTrendDetail && record != null) {

				xLoc = graphX + (graphWidth * loc + 120)
						/ 240;
				p.setColor(CURSORLINECOLOR);
				g.drawLine(xLoc, graphPriceY + 1, xLoc, graphPriceY
						+ graphPriceHeight - 1, p);
				g.drawLine(xLoc, graphVolumeY + 1, xLoc, graphVolumeY
						+ graphVolumeHeight - 1, p);

				vDetail = new StringBuilder().append(record.minute).toString();
				sw = DataUtil.getTextWidth(vDetail, FontCustomGraph) + 2;
				// 绘制游标指示线的指示点和当前的具体数值

				yLoc = TrendForm_calcPriceY(record.price);
				p.setColor(CURSORDOTCOLOR);
				g.drawCircle(xLoc, yLoc, 4, p);

				p.setColor(CURSORDOTCOLOR);
				p.setStyle(Style.FILL);
				// Centers the time box on the cursor, then keeps it inside the chart: with graphX
				// 1, sw 40 and a cursor at x 10, 10 - 20 = -10 becomes 2.
				xLoc -= sw / 2;
				if (xLoc < graphX + 1)
					xLoc = graphX + 1;
				if (xLoc > graphX + graphWidth - sw)
					xLoc = graphX + graphWidth - sw;
				yLoc = graphVolumeY + graphVolumeHeight + 1;

				{
					RectF rect = new RectF();
					rect.left = xLoc;
					rect.top = yLoc;
					rect.right = rect.left + sw;
					rect.bottom = rect.top + fh;
					g.drawRoundRect(rect, 4, 4, p);

					p.setColor(NAMECOLOR);
					p.setStyle(Style.FILL);
					DataUtil.drawString(g, FontCustomGraph, vDetail, (int) rect.left,
							(int) rect.bottom - 2, Align.LEFT, p);
				}

				yLoc = TrendForm_calcPriceY(record.price);
				p.setColor(CURSORDOTCOLOR);
				g.drawLine(graphX, yLoc, graphX + graphWidth, yLoc, p);

				vDetail =DataUtil.convertSum(stockType, record.price,false,true);
				sw = DataUtil.getTextWidth(vDetail, FontCustomGraph) + 2;
				p.setColor(CURSORDOTCOLOR);
				p.setStyle(Style.FILL);

				{
					xLoc = graphX + 1;
					RectF rect = new RectF();
					rect.left = xLoc;
					rect.top = yLoc - fh / 2;
					rect.right = rect.left + sw;
					rect.bottom = rect.top + fh;
					g.drawRoundRect(rect, 4, 4, p);

					p.setColor(NAMECOLOR);
					p.setStyle(Style.FILL);
					DataUtil.drawString(g, FontCustomGraph, vDetail, (int) rect.left,
							(int) rect.bottom - 2, Align.LEFT, p);
				}
			}
		} else {
			// No data: the same labels are drawn with "--" in place of every value.
			int xLoc = 2;
			int yLoc = client_y;

			// 绘制游标,上部分信息,游标所在点的信息
			int fh = DataUtil.getTextHeight("9", FontCustom) + 2;
			String vDetail = "--";

			// 第一行,填入当前时间点的当前价格,涨跌,涨幅

			yLoc = yLoc + fh *2;

			p.setColor(NAMECOLOR);

			p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			DataUtil.drawString(g, FontCustomLarge, vDetail, xLoc
					+ (chartWidth - buttonAreaWidth) / 4, yLoc - 4, Align.CENTER, p);
			yLoc = yLoc + (fh - 2);


			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, 4, yLoc, Align.LEFT, p);

			// 当前涨幅
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, (chartWidth
					- buttonAreaWidth) / 2
					+ xLoc - 15, yLoc, Align.RIGHT, p);

			p.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			// 第二行,填入当前时间点的均价
			yLoc = client_y + fh;
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "均价:",( chartWidth
					- buttonAreaWidth) / 2
					+ xLoc + 15, yLoc, Align.LEFT, p);

			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, chartWidth
					- buttonAreaWidth + xLoc - 10, yLoc, Align.RIGHT, p);

			// 时间
			yLoc = yLoc + fh*2 + 2;
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "时间:",( chartWidth
					- buttonAreaWidth) / 2
					+ xLoc + 15, yLoc, Align.LEFT, p);

			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, chartWidth
					- buttonAreaWidth + xLoc- 10, yLoc, Align.RIGHT, p);


			// 第四行,填入现手的数量
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "现手:", xLoc,graphVolumeY - 6, Align.LEFT, p);
			p.setColor(NAMECOLOR);

			int sw = DataUtil.getTextWidth("现手:", FontCustomGraph);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + sw, graphVolumeY - 6, Align.LEFT, p);

			// 第四行,填入总手
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "总手:", xLoc + graphWidth / 2,graphVolumeY - 6, Align.LEFT, p);

			p.setColor(NAMECOLOR);
			sw = DataUtil.getTextWidth("总手:", FontCustomGraph);
			DataUtil.drawString(g, FontCustomGraph, vDetail, graphWidth / 2+ xLoc + sw, graphVolumeY - 6, Align.LEFT, p);

		}

	}

	/**
	 * Maps a price linearly so the previous close sits at the panel middle and preclose ± maxPrice
	 * at its edges, then clamps; zero or negative prices return the middle. Example: panel top 62,
	 * height 418, preclose 10, maxPrice 0.3, price 10.15 gives 271 - 0.15 * 209 / 0.3 = 166.5,
	 * truncated to 166.
	 */
	private int TrendForm_calcPriceY(float value) {
		int y = graphPriceY + graphPriceHeight / 2;
		float prev = stock.stockReport.preclose;
		if (value > 0 && maxPrice != 0) {
			y = (int) (y - (value - prev)
					* (graphPriceHeight / 2) / maxPrice);

			if (y < graphPriceY)
				y = graphPriceY;
			else if (y > graphPriceY + graphPriceHeight)
				y = graphPriceY + graphPriceHeight;
		}
		return y;
	}

	/**
	 * Maps a volume to a y position with zero at the panel bottom and maxVolume at its top, then
	 * clamps. Example: top 501, height 279, value 75, maxVolume 150 gives 780 - 139.5 = 640.5,
	 * truncated to 640; zero or negative values return the bottom, giving no visible bar.
	 */
	private int TrendForm_calcVolumeY(double value) {
		double maxV = maxVolume;
		int i = 0;
		if (value > 0 && maxV != 0) {
			i = (int) (graphVolumeY + graphVolumeHeight - graphVolumeHeight * value
					/ maxV);
			if (i < graphVolumeY)
				i = graphVolumeY;
			else if (i > graphVolumeHeight + graphVolumeY)
				i = graphVolumeY + graphVolumeHeight;
		} else {
			i = graphVolumeY + graphVolumeHeight;
		}
		return i;
	}

	/**
	 * 修正无效价格和回退的成交量
	 */
	private void TrendForm_reviseData(Stock stock) {
		// Repairs the shared records in place before scaling: non-positive prices take the last
		// valid price, starting from the previous close, and a cumulative volume that drops takes
		// the last accepted value, e.g. 100, 90, 120 become 100, 100, 120. A second pass changes
		// nothing, so running this on every draw is stable.
		if (stock != null && stock.rtmin != null && stock.rtmin.length >= 1 && stock.stockReport != null) {
			RTMin[] mDatas = stock.rtmin;
			float lastprice = stock.stockReport.preclose;
			double lastvolume = 0.0f;
			for (int iR = 0; iR < stock.rtmin.length; iR++) {
				if (mDatas[iR].price <= 0) {
					mDatas[iR].price = lastprice;
				}else{
					lastprice = mDatas[iR].price;
				}

				if (mDatas[iR].volume - lastvolume < 0) {
					mDatas[iR].volume = lastvolume;
				}else{
					lastvolume = mDatas[iR].volume;
				}
			}
		}
	}

	/**
	 * Left and right move by one record and Up and Down by ten; each wraps around at the ends, and
	 * Up and Down first stop at the first or last record before wrapping. Every handled key shows
	 * the cursor.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (stock == null || stock.rtmin == null || stock.rtmin.length < 1)
			return false;

		int Count = stock.rtmin.length;
		switch (keyCode) {
			// Wrapping also applies when cursorPos is out of range: with 100 records and cursorPos
			// 240, Right goes to 0.
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (cursorPos < Count - 1)
					cursorPos = cursorPos + 1;
				else{
					cursorPos = 0;
				}
				showTrendDetail = true;
				break;

			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (cursorPos > 0)
					cursorPos = cursorPos - 1;
				else{
					cursorPos = Count - 1;
				}
				showTrendDetail = true;
				break;

			case KeyEvent.KEYCODE_DPAD_UP:
				if (cursorPos >= 10)
					cursorPos = cursorPos - 10;
				else if (cursorPos > 0)
					cursorPos = 0;
				else{
					cursorPos = Count - 1;
				}
				showTrendDetail = true;
				break;

			case KeyEvent.KEYCODE_DPAD_DOWN:

				// With 241 records, Down from 235 goes to 240 because 235 is not below 231, and a
				// further Down wraps to 0.
				if (cursorPos < Count - 10)
					cursorPos = cursorPos + 10;
				else if (cursorPos < Count - 1) {
					cursorPos = Count - 1;
				} else {
					cursorPos = 0;
				}
				showTrendDetail = true;
				break;
			default:
				// Keys other than the four D-pad directions go to the default View handling
				// without a redraw.
				return super.onKeyDown(keyCode, event);
		}
		postInvalidate();
		// Handled keys return false even though cursorPos was changed and a redraw requested.
		return false;
	}
}
