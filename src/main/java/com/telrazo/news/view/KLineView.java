/*
 * Draws a candlestick price chart with a volume histogram beneath it for one Stock's kline array,
 * under a header showing the selected bar's open, high, low, volume, amount and date. The user
 * zooms with the D-pad up and down keys, pans by flinging, and picks a bar by touching or
 * dragging. Each onDraw rebuilds the layout (calcRegion, kline_calcRegion, kline_setZoomRatio),
 * clamps leftLoc to the data, rescans price and volume limits when isCalculated is false, then
 * draws the bars and the cursor. Input handlers change the shared leftLoc, selectedDay, showDetail
 * and zoom fields and request a redraw; any change to the visible window must clear isCalculated.
 * A fling that reaches either end of the data starts load(), which merges fetched bars into the
 * app-wide current stock on a background thread and posts STOP to a handler that clears
 * isCalculated and redraws.
 */
package com.telrazo.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.util.DataUtil;
import com.telrazo.protocol.KLine;
import com.telrazo.protocol.Stock;
import com.telrazo.protocol.res_KLine;

public class KLineView extends View {

    /**
     * Built in the constructor and fed every touch by the view's touch listener; its
     * MyGestureDetector callbacks do all the touch handling.
     */
    private GestureDetector gestureDetector;
    /**
     * onFling thresholds: horizontal travel must exceed 100 px, vertical drift must stay within
     * 300 px, and horizontal speed must exceed 200 px per second.
     */
    private int              SWIPE_MIN_DISTANCE        = 100;
    private int              SWIPE_MAX_OFF_PATH        = 300;
    private int              SWIPE_THRESHOLD_VELOCITY  = 200;
    
    /**
     * Copied from the view's current size by calcRegion at the start of every draw, so the layout
     * follows resizes.
     */
    public int chartWidth = 0;
    public int chartHeight;
    public int client_y;
    public int client_h;
    /**
     * onDown hides the cursor detail when a touch outside the price pane lands inside the
     * rectangle these four fields describe.
     */
    public int curX;
    public int curY;
    public int curW;
    public int curH;
    /**
     * When true, kline_drawCursor also draws the date tag under the cursor, a horizontal line and
     * tag at the close price, and a dot where the lines cross.
     */
    public boolean   showDetail            = false;
    /**
     * Index into stock.kline of the highlighted bar; starting at MAX_VALUE makes the first draw
     * clamp it to endDay, the newest visible bar.
     */
    public int       selectedDay           = Integer.MAX_VALUE;
    /**
     * Set to the tradedate of the edge bar when a fling triggers load().
     */
    public int       selectedDay_t           = -1;
    /**
     * Index of the leftmost visible bar. MAX_VALUE means show the newest page: onDraw sees it
     * exceed the bar count and sets it to count minus daysPerScreen, e.g. 200 bars with 79 per
     * screen gives 121.
     */
    public int       leftLoc               = Integer.MAX_VALUE;
    /**
     * Zoom level 0 to 4; kline_setZoomRatio turns it into pixelsPerDay = level*2+3, so 3, 5, 7, 9
     * or 11 px, with the default 3 giving 9 px per bar.
     */
    public int       klineZoomRatio        = 3;
    /**
     * Passed to kline_getStrDateTime; cycles 1 to 4 pad the date number to at least 8 digits.
     */
    public int       klineCycle        = 5;
    /**
     * KLINE_KLINE_TYPE draws filled or hollow candle bodies; KLINE_USA_TYPE draws a high-low line
     * with an open tick on the left and a close tick on the right.
     */
    public byte      klineType             = KLINE_KLINE_TYPE;
    /**
     * True while limitData matches the current window; cleared by zoom changes, pans, key handling
     * and load completion so the next draw rescans the visible bars.
     */
    public boolean   isCalculated          = false;

    /**
     * Two panes, each {x, y, width, height}: index 0 is the price pane, index 1 the volume pane;
     * rebuilt on every draw.
     */
    public int[][] graphRegion;
    public int      daysPerScreen;
    public int      pixelsPerDay;
    
    /**
     * limitData[0] holds {min price, max price} and limitData[1] {min volume, max volume} over the
     * visible bars; kline_calcRegionY scales values by these.
     */
    private double[][] limitData;
    
    /**
     * Static font sizes read from dimension resources in calcRegion on every draw, so all
     * instances share the last values read.
     */
    public static int FontCustom;
    public static int FontCustomGraph;
    public static int FontCustomSmall;
    public static int FontCustomLarge;
    
    /**
     * Set by onFling before load(): DIRECT_BACKWARD fetches the newest bar to append or replace
     * the last one, DIRECT_FORWARD fetches older bars to prepend.
     */
    private byte direct;
    
    public static final byte DIRECT_FORWARD  = 0x00;
    public static final byte DIRECT_BACKWARD = 0x01;

    public static final byte KLINE_KLINE_TYPE = 0x00;
    public static final byte KLINE_USA_TYPE        = 0x01;
    
    protected static final int NULL = 0;
    /**
     * Message code the load thread sends to mKLineHandler when it finishes, successful or not.
     */
    protected static final int STOP = 0x108;  //线程停止
    
    public static final int        UPCOLOR            = 0xFFE11313;
    public static final int        DOWNCOLOR          = 0xFF00AB00;
    public static final int        KPOSCOLOR          = 0xFFE11313;
    public static final int        KNEGCOLOR          = 0xFF20B5B5;
    public static final int        NONECOLOR          = 0xFF4D4D4D;
    public static final int        ZEROCOLOR          = 0xFF20FF20;

    public static final int 	   VOLUMECOLOR   = 0xFFF6790B;
    public static final int        CAPITALCOLOR  = 0xFFF6790B;
    public static final int        AVERAGECOLOR  = 0xFFFDFD00;
    public static final int        PRICECOLOR    = 0xFF3BA0C8;
    
    public static final int[] LINECOLOR = {            
        0xFFDCDEDC,
        0xffffff00,
        0xffff00ff,
        0xff4080ff,
        0xffff8040 };
    public static final int        FORECOLOR          = 0xFF4D4D4D;
    public static final int        BACKCOLOR          = 0xfff5f5f5;
    public static final int        BACKCOLOR2         = 0xfff5f5f5;
    public static final int        GRIDCOLOR          = 0xFF929292;
    public static final int        GRIDDASHEDCOLOR    = 0xFFd9d9d9;
    public static final int        CURSORLINECOLOR    = 0xFF9FA328;
    public static final int        CURSORDOTCOLOR     = 0xFFB9BB65;
    public static final int        NAMECOLOR          = 0xFF4D4D4D;
    
    /**
     * Replaced by Stock.getStockType when the stock has a report; drives price formatting, the
     * digit count and the index check for the volume and amount fields.
     */
    private int stockType = 0x11;
    
    /**
     * Picks the rise, flat or fall colour by comparing value with comp; e.g. getColor(10.5f,
     * 10.0f) gives UPCOLOR. Header values compare against the previous close, the change ratio
     * against 0.
     */
    public static int getColor(float value, float comp) {
		return value > comp ? UPCOLOR : (value == comp ? NONECOLOR : DOWNCOLOR);
	}
    
    private Stock stock;
    
    /**
     * The touch listener returns the detector's result. Because onDown returns false, the view's
     * own onTouchEvent then sees the press, and being long-clickable lets it claim the gesture so
     * later move and up events keep arriving for scroll and fling.
     */
    public KLineView(Context context, AttributeSet attrs, int klineCycle, Stock stock) throws Exception {
        super(context, attrs);
        this.klineCycle = klineCycle;
        this.stock = stock;
        if(this.stock!=null&&this.stock.stockReport!=null) {
        	stockType = Stock.getStockType(this.stock.stockReport.marketType, this.stock.stockReport.stockCode);
        }
        GestureDetector.OnGestureListener simpleonGestureListener = new MyGestureDetector();
        gestureDetector = new GestureDetector(context, simpleonGestureListener);
        setLongClickable(true);
        setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
    }

    //计算图表尺寸和字号
    private void calcRegion() {
	    // Uses the size at draw time; the client area starts 2 px below the top and is 2 px
	    // shorter than the view.
	    chartWidth = this.getWidth();
        chartHeight = this.getHeight();
        
        FontCustom = (int)getResources().getDimension(R.dimen.chart_default_fontsize);
        FontCustomGraph = (int)getResources().getDimension(R.dimen.chart_graph_fontsize);
        FontCustomSmall = (int)getResources().getDimension(R.dimen.chart_small_fontsize);
        FontCustomLarge = (int)getResources().getDimension(R.dimen.chart_large_fontsize);
        
        client_y = 2;
	    client_h = chartHeight - 2;
    }
    
    /**
     * Splits the view into a three-row text header (th), a price pane taking two thirds of the
     * remaining height and a volume pane taking the rest, each with an xfh-tall strip above it.
     * Example with fontHeight 30, xfh 24, client_h 598: th 90, price y 116 and height 286, volume
     * y 426 and height 144, leaving 30 px for dates down to 600.
     */
    private void kline_calcRegion() {
        graphRegion = new int[2][];
        graphRegion[0] = new int[4];
        graphRegion[1] = new int[4];
        
        int fontHeight = DataUtil.getTextHeight("9", FontCustom) + 10;
        int xfh = DataUtil.getTextHeight("9", FontCustomLarge) + 4;
        int th = fontHeight * 3;
        
        graphRegion[0][0] = 1;
        graphRegion[0][1] = client_y + xfh + th;
        graphRegion[0][2] = getWidth() - graphRegion[0][0] - 1;
        graphRegion[0][3] = ((client_h - fontHeight - xfh * 2) - th) * 2 / 3;
        
        graphRegion[1][0] = graphRegion[0][0];
        graphRegion[1][1] = graphRegion[0][1] + graphRegion[0][3] + xfh;
        graphRegion[1][2] = graphRegion[0][2];
        graphRegion[1][3] = client_h - graphRegion[0][3] - fontHeight - xfh * 2 - th;
        
        // Must follow the width assignment above, because daysPerScreen is derived from
        // graphRegion[0][2].
        kline_setZoomRatio(klineZoomRatio);
    }

	/**
	 * Focus is requested on every draw so the D-pad keys reach onKeyDown. Layout runs before
	 * anything is drawn because every drawing step reads graphRegion and pixelsPerDay.
	 */
	@Override
	protected void onDraw(Canvas g) {
		super.onDraw(g);
		//getFocus
        this.requestFocus();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // A fresh Paint per draw; kline_drawOutline resets it when done, so later steps set their
        // own colour and style.
        Paint p = new Paint();
		p.setColor(GRIDCOLOR);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1.0f);
		//calculate the region
		calcRegion();
        kline_calcRegion();
        kline_setZoomRatio(klineZoomRatio);
        //draw the background and coordinate
        kline_drawOutline(g, p);
        // With no bars, fills the header with "--" in every value slot using the same three-column
        // layout as kline_drawCursor, then returns before limitData is ever read.
        if( stock==null || stock.kline==null || stock.kline.length<1 ){
        	int xLoc = 2;
            int yLoc = client_y;
            int fh = DataUtil.getTextHeight("9", FontCustom) + 6;
            yLoc+= fh * 2;
            p.setColor(NAMECOLOR);
            p.setStyle(Paint.Style.FILL);
            String vDetail = "--";
			p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            DataUtil.drawString(g, FontCustomLarge, vDetail, xLoc + chartWidth/3/2, yLoc - 4,
                    Paint.Align.CENTER, p);
            yLoc+= (fh-2);
            p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, 4, yLoc, Paint.Align.LEFT, p);
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 - 5,
					yLoc, Paint.Align.RIGHT, p);
			p.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Columns: the first third holds the large centred close and the change, the second
            // third the open, high and low rows with values right-aligned at two thirds of the
            // width, and the last third volume, amount and date.
            yLoc = client_y;
            yLoc+= fh-3;
            p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "开盘:", xLoc + chartWidth / 3 + 15, yLoc,
					Paint.Align.LEFT, p);
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 * 2, yLoc,
					Paint.Align.RIGHT, p);
            yLoc+= fh+3;
            p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "最高:", xLoc + chartWidth / 3 + 15, yLoc,
					Paint.Align.LEFT, p);
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 * 2, yLoc,
					Paint.Align.RIGHT, p);
            yLoc+= fh+3;
            p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "最低:", xLoc + chartWidth / 3 + 15, yLoc,
					Paint.Align.LEFT, p);
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 * 2, yLoc,
					Paint.Align.RIGHT, p);
            yLoc = client_y;
            yLoc+= fh-3;        
            p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "总量:", xLoc + chartWidth / 3 * 2 + 15, yLoc,
					Paint.Align.LEFT, p);
			p.setColor(VOLUMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth - 2, yLoc,
					Paint.Align.RIGHT, p);
            yLoc+= fh+3;
            p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "总额:", xLoc + chartWidth / 3 * 2 + 15, yLoc,
					Paint.Align.LEFT, p);
			p.setColor(VOLUMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth - 2, yLoc,
					Paint.Align.RIGHT, p);
            yLoc+= fh+3;
            p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, "日期:", xLoc + chartWidth / 3 * 2 + 15, yLoc,
					Paint.Align.LEFT, p);
			p.setColor(NAMECOLOR);
			DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth - 2, yLoc,
					Paint.Align.RIGHT, p);
            kline_drawButton(g, p);
            return ;
        }
        // Any leftLoc above the bar count, including the MAX_VALUE sentinel, jumps to the last
        // full page; if there are fewer bars than fit on screen that goes negative and is raised
        // to 0.
        int numHis = stock.kline.length;
        //set data position
        leftLoc = leftLoc>numHis?numHis-daysPerScreen:leftLoc;
        leftLoc = leftLoc<0?0:leftLoc;
        int beginDay = leftLoc;
        // Last visible index, capped at the final bar; e.g. leftLoc 121, 79 per screen, 200 bars
        // gives 199.
        int endDay   = leftLoc + daysPerScreen - 1 < numHis ? leftLoc + daysPerScreen - 1 : numHis - 1;
        // calculate the graph maxima and minima
        if (beginDay <= endDay) {
            // Limits are reused across redraws until a pan, zoom or load clears isCalculated;
            // scrolling the cursor alone keeps them.
            if( !isCalculated){
                kline_calcLimit(beginDay, endDay);
            }
            //draw content
            kline_drawContent(g, beginDay, endDay, p);

            //draw checked day line
            selectedDay = selectedDay < beginDay ? beginDay : selectedDay;
            selectedDay = selectedDay > endDay ? endDay : selectedDay;
            kline_drawCursor(g, selectedDay, p);
        }

        kline_drawButton(g, p);
	}
	
    //draw K line outline
    private void kline_drawOutline(Canvas g, Paint p) {
        int i;
        int xStart, xEnd, yStart, yEnd;
        int fontHeight = DataUtil.getTextHeight("9", FontCustom) + 10;
        int xfh = DataUtil.getTextHeight("9", FontCustomLarge) + 2;
        
        p.setColor(BACKCOLOR2);
        p.setStyle(Paint.Style.FILL);
        g.drawRect(0, client_y, chartWidth, fontHeight*3, p);
        
        p.setColor(BACKCOLOR);
        p.setStyle(Paint.Style.FILL);
        g.drawRect(graphRegion[0][0], graphRegion[0][1],
                graphRegion[0][0] + graphRegion[0][2], graphRegion[0][1] + graphRegion[0][3]/4, p);
        g.drawRect(graphRegion[0][0], graphRegion[0][1] + graphRegion[0][3]/2,
                graphRegion[0][0] + graphRegion[0][2], graphRegion[0][1] + graphRegion[0][3]/4*3, p);
        
        g.drawRect(graphRegion[1][0], graphRegion[1][1],
                graphRegion[1][0] + graphRegion[1][2], graphRegion[1][1] + graphRegion[1][3]/3, p);
        g.drawRect(graphRegion[1][0], graphRegion[1][1] + graphRegion[1][3]/3*2,
                graphRegion[1][0] + graphRegion[1][2], graphRegion[1][1] + graphRegion[1][3], p);
        
        p.setColor(BACKCOLOR2);
        g.drawRect(graphRegion[0][0], graphRegion[0][1]-xfh,
                graphRegion[0][0] + graphRegion[0][2], graphRegion[0][1], p);
        g.drawRect(graphRegion[1][0], graphRegion[1][1]-xfh,
                graphRegion[1][0] + graphRegion[1][2], graphRegion[1][1], p);
        g.drawRect(graphRegion[1][0], graphRegion[1][1] + graphRegion[1][3],
                graphRegion[1][0] + graphRegion[1][2], graphRegion[1][1] + graphRegion[1][3] + fontHeight, p);

        //draw K-Line outline
        p.setColor(GRIDCOLOR);
        p.setStyle(Paint.Style.STROKE);
        for (i = 0; i < 2; i++) {
            g.drawRect(graphRegion[i][0], graphRegion[i][1]-xfh+fontHeight, 
                    graphRegion[i][0] + graphRegion[i][2], graphRegion[i][1] + graphRegion[i][3], p);
        }
        //draw h-line
        for (i = 1; i < 4; i++) {
            xStart = graphRegion[0][0];
            yStart = graphRegion[0][1];
            yStart+= graphRegion[0][3] * i / 4;
            xEnd   = graphRegion[0][0] + graphRegion[0][2];
            yEnd   = graphRegion[0][1];
            yEnd  += graphRegion[0][3] * i / 4;
            DataUtil.drawDashed(g, xStart, yStart, xEnd, yEnd, p);
        }
        for (i = 1; i < 3; i++) {
            xStart = graphRegion[1][0];
            yStart = graphRegion[1][1];
            yStart+= graphRegion[1][3] * i / 3;
            xEnd   = graphRegion[1][0] + graphRegion[1][2];
            yEnd   = graphRegion[1][1];
            yEnd  += graphRegion[1][3] * i / 3;
            DataUtil.drawDashed(g, xStart, yStart, xEnd, yEnd, p);
        }
        
        // Later steps start from default paint settings; a stroke width of 0 draws hairlines.
        p.reset();
        p.setStrokeWidth(0);
    }
    
    //get max/min of price and volume
    private void kline_calcLimit(int beginDay, int endDay) {
        limitData = new double[2][];
        limitData[0] = new double[2];
        limitData[1] = new double[2];
        limitData[0][0] = Double.MAX_VALUE;
        limitData[0][1] = Double.MIN_VALUE;
        limitData[1][0] = Double.MAX_VALUE;
        limitData[1][1] = Double.MIN_VALUE;

        if (stock == null || stock.kline == null || stock.kline.length < 1) {
			return;
        }
        KLine[] his = stock.kline;
		limitData[1][0] = 0.0f;
		limitData[1][1] = 0.0f;
		for (int i = beginDay; i <= endDay; i++) {
			limitData[0][0] = Math.min(limitData[0][0],
					his[i].close);
			limitData[0][0] = Math.min(limitData[0][0],
					his[i].open);
			limitData[0][0] = Math.min(limitData[0][0],
					his[i].high);
			limitData[0][0] = Math.min(limitData[0][0],
					his[i].low);
			limitData[0][1] = Math.max(limitData[0][1],
					his[i].close);
			limitData[0][1] = Math.max(limitData[0][1],
					his[i].open);
			limitData[0][1] = Math.max(limitData[0][1],
					his[i].high);
			limitData[0][1] = Math.max(limitData[0][1],
					his[i].low);

			int targetDraw = 1;
			limitData[targetDraw][0] = Math.min(limitData[targetDraw][0],	his[i].volume);
			limitData[targetDraw][1] = Math.max(limitData[targetDraw][1],	his[i].volume);
		}
		if (limitData[0][1] == Double.MIN_VALUE)
			limitData[0][1] = 0.0f;
		if (limitData[0][0] == Double.MAX_VALUE)
			limitData[0][0] = 0.0f;
		if (limitData[1][1] == Double.MIN_VALUE)
			limitData[1][1] = 0.0f;
		if (limitData[1][0] == Double.MAX_VALUE)
			limitData[1][0] = 0.0f;
		// Lets onDraw skip this scan until the window or data changes.
		isCalculated = true;
	}

    //map the price/volume to the y coordinate of the chart
    private int kline_calcRegionY(double value, int type) {
        int gy = graphRegion[type][1];
        int gh = graphRegion[type][3];
        int baseLine = gy + gh;
        // calculate the scale sequence on the y axis
        int retValueY = 0;
        double max = Math.max(Math.min(value, limitData[type][1]), limitData[type][0]);
        double d = limitData[type][1] - limitData[type][0];
        if (d > 0) {
            long tmp = (long) (gh * (max - limitData[type][0]) / d);
            retValueY = baseLine - (int) tmp;
        }
        return retValueY;
    }

    //get digit
    private int kline_calcDigit(int stocktype) {
        // Asks Stock for the number of price digits for this stock type.
        int digit = Stock.calPriceUnit(stocktype);
        return digit;
    }

    //set k line as the ratio
    private void kline_setZoomRatio(final int ratio) {
    	int oldPixelsPerDay = pixelsPerDay;
        if (ratio >= 0 && ratio <= 4) {
            klineZoomRatio = ratio;
            pixelsPerDay = (ratio * 2) + 3;
        }
        daysPerScreen = graphRegion[0][2]/pixelsPerDay;
        if(oldPixelsPerDay != pixelsPerDay) {
        	isCalculated = false;
        }
    }

    //draw k line context
    private void kline_drawContent(Canvas g, int beginDay, int endDay, Paint p) {
        if (stock == null || stock.kline == null || stock.kline.length < 1) {
			return;
        }
        KLine[] his = stock.kline;
        // up_down_flag is 1 when the bar closed above its open, -1 below it and 0 when flat; it
        // selects colour, fill and which end of the body the wicks meet.
        for (int i = beginDay; i <= endDay; i++) {
            byte up_down_flag = 0;
            if (his[i].open < his[i].close) {
                up_down_flag = 1;
            } else if (his[i].open > his[i].close) {
                up_down_flag = -1;
            }
            // Bar centre: pane left plus the bar's slot offset plus half a slot; e.g. pane x 1,
            // bar 142, leftLoc 140, 9 px slots gives 1+18+5 = 24.
            int xCenter = graphRegion[0][0] + pixelsPerDay * (i - leftLoc) + 
                    (pixelsPerDay + 1) / 2;
            int openY = kline_calcRegionY(his[i].open, 0);
            int highY = kline_calcRegionY(his[i].high, 0);
            int lowY  = kline_calcRegionY(his[i].low, 0);
            int closeY= kline_calcRegionY(his[i].close, 0);
            // OHLC mode: rising and flat bars use UPCOLOR, falling bars KNEGCOLOR.
            if(klineType==KLINE_USA_TYPE)
            {
            	if(up_down_flag==1) {
            	    p.setColor(UPCOLOR);
            	}else if(up_down_flag==-1) {
            	    p.setColor(KNEGCOLOR);
            	}else{
            	    p.setColor(UPCOLOR);
            	}
                g.drawLine(xCenter, highY, xCenter, lowY, p);
                g.drawLine(xCenter-(pixelsPerDay-2)/2, openY, xCenter, openY, p);
                g.drawLine(xCenter, closeY, (pixelsPerDay-2)/2+xCenter, closeY, p);
            }else
            {
		        //draw center line
		        if(up_down_flag==1)
		        {
		            // Rising bars get a hollow body from close (the higher point, smaller y) down
		            // to open; at 3 px per bar there is no room for a body, so a single line is
		            // drawn.
		            p.setColor(UPCOLOR);
		            p.setStyle(Paint.Style.STROKE);
		            if(pixelsPerDay-3>0)
		                g.drawRect(xCenter-(pixelsPerDay-2)/2, closeY, xCenter-(pixelsPerDay-2)/2+pixelsPerDay-2-1, closeY+openY-closeY, p);
	                else
	                    g.drawLine(xCenter, closeY, xCenter, openY, p);
		        }else if(up_down_flag==-1)
		        {
		            // Falling bars get a filled body from open down to close, one pixel taller so
		            // a tiny body still shows.
		            p.setColor(KNEGCOLOR);
		            p.setStyle(Paint.Style.FILL);
		            g.drawRect(xCenter-(pixelsPerDay-2)/2, openY, xCenter-(pixelsPerDay-2)/2+pixelsPerDay-2, openY+closeY-openY+1, p);
		        }else
		        {
		            // Flat bars are a horizontal tick at the open price.
		            p.setColor(UPCOLOR);
		            g.drawLine(xCenter-(pixelsPerDay-2)/2, openY, (pixelsPerDay-2)/2+xCenter, openY, p);
		        }
		        // Wicks run from high to the top of the body and from low to its bottom; for
		        // rising bars the top is the close, otherwise the open.
		        g.drawLine(xCenter, highY, xCenter, up_down_flag==1?closeY:openY, p);
		        g.drawLine(xCenter, lowY, xCenter, up_down_flag==1?openY:closeY, p);
            }
            //draw volume
            int baseLine = graphRegion[1][1] + graphRegion[1][3] - 1;
            int volumeY = kline_calcRegionY(his[i].volume, 1);

            if (up_down_flag==-1) {
                p.setColor(KNEGCOLOR);
	            p.setStyle(Paint.Style.FILL);
	            g.drawRect(xCenter-(pixelsPerDay-2)/2, volumeY, xCenter-(pixelsPerDay-2)/2+pixelsPerDay-2, volumeY+baseLine-volumeY+1, p);
            } else {
                p.setColor(UPCOLOR);
	            p.setStyle(Paint.Style.STROKE);
	            if(pixelsPerDay-3>0)
	                g.drawRect(xCenter-(pixelsPerDay-2)/2, volumeY, xCenter-(pixelsPerDay-2)/2+pixelsPerDay-2-1, volumeY+baseLine-volumeY, p);
	            else
	                g.drawLine(xCenter, volumeY, xCenter, baseLine, p);
            }
        }
        //initialize text drawing parameter
        p.setColor(NAMECOLOR);
        p.setStyle(Paint.Style.FILL);
        // draw time
        int fh = DataUtil.getTextHeight("9", FontCustomGraph);
        int yLoc = graphRegion[1][1] + graphRegion[1][3] + fh;
        String vStr = kline_getStrDateTime(his[beginDay].tradedate, klineCycle, 8);
        DataUtil.drawString(g, FontCustomGraph, vStr, graphRegion[1][0], yLoc, Paint.Align.LEFT, p);
        if (daysPerScreen + beginDay - 1== endDay) {
            vStr = kline_getStrDateTime(his[endDay].tradedate, klineCycle, 8);
            DataUtil.drawString(g, FontCustomGraph, vStr, graphRegion[1][0]+graphRegion[1][2]-1, yLoc, Paint.Align.RIGHT, p);
        }
        
        // draw price
        String strUpH, strUpL, strDownH, strDownL;
        // Price labels sit at max, three quarters, half, one quarter and min of the range, e.g.
        // limits 10 and 20 give 20, 17.5, 15, 12.5 and 10, matching the dashed lines. Volume
        // labels show max, two thirds, one third and min as truncated integers.
        int digit = kline_calcDigit(stockType);
        strUpH = DataUtil.convertSum(stockType, (float)limitData[0][1], false, true);
        strUpL = DataUtil.convertSum(stockType, (float)limitData[0][0], false, true);
        
        DataUtil.convertValue((float)limitData[1][1], digit);
        DataUtil.convertValue((float)limitData[1][0], digit);
        strDownH = Integer.toString((int)limitData[1][1]);
        strDownL = Integer.toString((int)limitData[1][0]);
        
        p.setColor(NAMECOLOR);
        DataUtil.drawString(g, FontCustomGraph, strUpH, graphRegion[0][0],
                graphRegion[0][1] + fh, Paint.Align.LEFT, p);
        strUpH = DataUtil.convertSum(stockType, (float)((limitData[0][1]+limitData[0][0])/2),false,true);
        DataUtil.drawString(g, FontCustomGraph, strUpH, graphRegion[0][0],
                graphRegion[0][1] + graphRegion[0][3]/2+fh/2, Paint.Align.LEFT, p);
        strUpH = DataUtil.convertSum(stockType, (float)(limitData[0][0]+(limitData[0][1]-limitData[0][0])/4*3),false,true);
        DataUtil.drawString(g, FontCustomGraph, strUpH, graphRegion[0][0],
                graphRegion[0][1] + graphRegion[0][3]/4+fh, Paint.Align.LEFT, p);
        strUpH = DataUtil.convertSum(stockType, (float)(limitData[0][0]+(limitData[0][1]-limitData[0][0])/4),false,true);
        DataUtil.drawString(g, FontCustomGraph, strUpH, graphRegion[0][0],
                graphRegion[0][1] + graphRegion[0][3]/4*3, Paint.Align.LEFT, p);
        DataUtil.drawString(g, FontCustomGraph, strUpL, graphRegion[0][0],
                graphRegion[0][1] + graphRegion[0][3], Paint.Align.LEFT, p);
        
        p.setColor(NAMECOLOR);
        DataUtil.drawString(g, FontCustomGraph, strDownH, graphRegion[0][0],
                graphRegion[1][1] + fh, Paint.Align.LEFT, p);
        DataUtil.drawString(g, FontCustomGraph, strDownL, graphRegion[0][0],
                graphRegion[1][1] + graphRegion[1][3], Paint.Align.LEFT, p);
        String strDownH1;
        strDownH1 = Integer.toString((int)(limitData[1][0]+((limitData[1][1]-limitData[1][0])/3*2)));
        DataUtil.drawString(g, FontCustomGraph, strDownH1, graphRegion[0][0],
                graphRegion[1][1] + graphRegion[1][3]/3+fh, Paint.Align.LEFT, p);
        strDownH1 = Integer.toString((int)(limitData[1][0]+((limitData[1][1]-limitData[1][0])/3)));
        DataUtil.drawString(g, FontCustomGraph, strDownH1, graphRegion[0][0],
                graphRegion[1][1] + graphRegion[1][3]/3*2+fh, Paint.Align.LEFT, p);
    }

    //draw the y line cross by selected point
    private void kline_drawCursor(Canvas g, int loc, Paint p) {
        float open, high, low, prev_c;
        KLine his;
        int xLoc = 0;
        int yLoc = 0;

        int xCenter = graphRegion[0][0] + pixelsPerDay * (loc - leftLoc) + 
                (pixelsPerDay + 1) / 2;
        p.setColor(CURSORLINECOLOR);
        g.drawLine(xCenter, graphRegion[0][1], xCenter, graphRegion[0][1] + graphRegion[0][3], p);
        g.drawLine(xCenter, graphRegion[1][1], xCenter, graphRegion[1][1] + graphRegion[1][3], p);
        
        if (stock == null || stock.kline == null || stock.kline.length < 1) {
			return;
        }
        his = stock.kline[loc];
        //only loc>=1 makes sense as a prev_c
        if (loc > 0 && stock.kline[loc-1]!=null) {
            open = stock.kline[loc - 1].open;
            high = stock.kline[loc - 1].high;
            low = stock.kline[loc - 1].low;
            prev_c = stock.kline[loc - 1].close;
        } else {
            high = low = prev_c = open = his.open;
        }
        //draw content
        xLoc = 2;
        yLoc = client_y;
        int sw;
        int fh = DataUtil.getTextHeight("9", FontCustom) + 6;
        p.setStyle(Paint.Style.FILL);
        yLoc+= fh * 2;
        p.setColor(KLineView.getColor(his.close, prev_c));
        String vDetail = DataUtil.convertSum(stockType, his.close, false, true);
        p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        DataUtil.drawString(g, FontCustomLarge, vDetail, xLoc + chartWidth/3/2, yLoc - 4,
                Paint.Align.CENTER, p);
        yLoc+= (fh-2);
        p.setColor(KLineView.getColor(his.close, prev_c));
        vDetail = DataUtil.convertSum(stockType, his.close - prev_c, false, false);
		DataUtil.drawString(g, FontCustomGraph, vDetail, 4, yLoc, Paint.Align.LEFT, p);
		// Change ratio is (close - prev_c) / prev_c, e.g. close 10.5 against 10.0 gives 0.05; a
		// zero previous close gives 0 to avoid dividing by zero.
		float v = his.close-prev_c;
		float r;
		if(prev_c==0) r = 0;
		else r = (float)(v)/prev_c;
		p.setColor(KLineView.getColor(r, 0.0f));
		vDetail = DataUtil.convertRange(r,false);
		DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 - 5, yLoc,
				Paint.Align.RIGHT, p);
		p.setStyle(Paint.Style.FILL);
		p.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        yLoc = client_y;
        yLoc+= fh-3;
        p.setColor(NAMECOLOR);
		DataUtil.drawString(g, FontCustomGraph, "开盘:", xLoc + chartWidth / 3 + 15, yLoc,
				Paint.Align.LEFT, p);
		p.setColor(KLineView.getColor(his.open, prev_c));
		vDetail = DataUtil.convertSum(stockType, his.open, false, true);
		DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 * 2, yLoc,
				Paint.Align.RIGHT, p);
        yLoc+= fh+3;
        p.setColor(NAMECOLOR);
		DataUtil.drawString(g, FontCustomGraph, "最高:", xLoc + chartWidth / 3 + 15, yLoc,
				Paint.Align.LEFT, p);
		p.setColor(KLineView.getColor(his.high, prev_c));
		vDetail = DataUtil.convertSum(stockType, his.high, false, true);
		DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 * 2, yLoc,
				Paint.Align.RIGHT, p);
        yLoc+= fh+3;
        p.setColor(NAMECOLOR);
		DataUtil.drawString(g, FontCustomGraph, "最低:", xLoc + chartWidth / 3 + 15, yLoc,
				Paint.Align.LEFT, p);
		p.setColor(KLineView.getColor(his.low, prev_c));
		vDetail = DataUtil.convertSum(stockType, his.low, false, true);
		DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth / 3 * 2, yLoc,
				Paint.Align.RIGHT, p);
        yLoc = client_y;
        yLoc+= fh-3;
        p.setColor(NAMECOLOR);
		DataUtil.drawString(g, FontCustomGraph, "总量:", xLoc + chartWidth / 3 * 2 + 15, yLoc,
				Paint.Align.LEFT, p);
		p.setColor(VOLUMECOLOR);
		// Index stocks show volume and amount from the stock report rather than the bar: volume
		// divided by 1000 with the "万" suffix, amount divided by 10^8 with "亿". Other stocks show
		// the bar's volume and its value divided by 10000, e.g. 1.5e9 becomes 150000.
		if(Stock.isIndex(stockType))
			vDetail = (int)stock.stockReport.volume/1000 + "万";
		else
			vDetail = Integer.toString((int)his.volume);
		DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth - 2, yLoc,
				Paint.Align.RIGHT, p);
        yLoc+= fh+3;
        p.setColor(NAMECOLOR);
		DataUtil.drawString(g, FontCustomGraph, "总额:", xLoc + chartWidth / 3 * 2 + 15, yLoc,
				Paint.Align.LEFT, p);
		p.setColor(VOLUMECOLOR);
		if(Stock.isIndex(stockType))
			vDetail = DataUtil.convertSum(stockType, (float)stock.stockReport.value/10000f/10000f,false,true)+"亿";
		else
			vDetail = Integer.toString((int)(his.value/10000));
		DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth - 2, yLoc,
				Paint.Align.RIGHT, p);
        yLoc+= fh+2;
        p.setColor(NAMECOLOR);
		DataUtil.drawString(g, FontCustomGraph, "日期:", xLoc + chartWidth / 3 * 2 + 15, yLoc,
				Paint.Align.LEFT, p);
		// Header date keeps the last 6 digits; the tag under the cursor keeps 8.
		vDetail = this.kline_getStrDateTime(his.tradedate, klineCycle, 6);
		p.setColor(NAMECOLOR);
		DataUtil.drawString(g, FontCustomGraph, vDetail, xLoc + chartWidth - 2, yLoc,
				Paint.Align.RIGHT, p);
        //draw time
        if (showDetail)
        {
            vDetail = kline_getStrDateTime(his.tradedate, klineCycle, 8);
            sw = DataUtil.getTextWidth(vDetail, FontCustomGraph) + 2;
	        xLoc = xCenter;
	        yLoc = graphRegion[1][1] + graphRegion[1][3] + 1;
	        p.setColor(CURSORLINECOLOR);
	        p.setStyle(Paint.Style.FILL);
	        xLoc-= sw/2;
	        if(xLoc<graphRegion[1][0] + 1) xLoc = graphRegion[1][0] + 1;
	        if(xLoc>graphRegion[1][0] +graphRegion[1][2] - sw) xLoc= graphRegion[1][0] +graphRegion[1][2] - sw;
	        RectF rect = new RectF();
	        rect.left = xLoc;
	        rect.top = yLoc;
	        rect.right = rect.left+sw;
	        rect.bottom = rect.top+fh;
	        g.drawRoundRect(rect, 4, 4, p);
	        p.setColor(NAMECOLOR);
	        p.setStyle(Paint.Style.FILL);
	        DataUtil.drawString(g, FontCustomGraph, vDetail, (int) rect.left, (int) rect.bottom-2,
	                Paint.Align.LEFT, p);
	                
	        //draw a line at the cursor price and a sign of price
	        p.setColor(CURSORLINECOLOR);
	        // The close-price line and its tag use the same scale as the candles, so they meet the
	        // cursor at the close of the selected bar, where the dot is drawn.
	        yLoc = this.kline_calcRegionY((float)his.close, 0);
			g.drawLine(graphRegion[0][0], yLoc, graphRegion[0][0] + graphRegion[0][2], yLoc, p);
	        //draw price text
	        vDetail = DataUtil.convertSum(stockType, his.close, false, true);
	        sw = DataUtil.getTextWidth(vDetail, FontCustomGraph) + 2;
	        p.setColor(CURSORLINECOLOR);
	        p.setStyle(Paint.Style.FILL);
	        xLoc = graphRegion[1][0]+1;
	        rect.left = xLoc;
	        rect.top = yLoc-fh/2;
	        rect.right = rect.left+sw;
	        rect.bottom = rect.top+fh;
	        g.drawRoundRect(rect, 4, 4, p);
	        p.setColor(NAMECOLOR);
	        p.setStyle(Paint.Style.FILL);
	        DataUtil.drawString(g, FontCustomGraph, vDetail, (int) rect.left, (int) rect.bottom-2,
	                Paint.Align.LEFT, p);
	        //draw cross point at the intersection
	        p.setColor(CURSORDOTCOLOR);
	        p.setStyle(Paint.Style.FILL);
	        g.drawCircle(xCenter, yLoc, 4, p);
        }
    }

    //draws button
    private void kline_drawButton(Canvas g, Paint p) {
    }

    //converts to string
    private String kline_getStrDateTime(int t, int cycle, int digit) {
        String vStr;
        if (cycle == 1 || cycle == 2
                || cycle == 3 || cycle == 4) {// calcu DateTime
            vStr = new StringBuilder(String.valueOf(t)).toString();
            if (vStr.length() < 8) {
                vStr = "0" + vStr;
            }
        } else {
            vStr = Integer.toString(t);
        }
        if (vStr.length() > digit) {
            vStr = vStr.substring(vStr.length() - digit);
        }
        return vStr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int oLeft;
        int oldselectedDay;
        int oldDaysPerScreen;
        
        int count = 0;
        if (stock != null && stock.kline != null) count = stock.kline.length;
        if (count >= 1) {
            oLeft = leftLoc;
            oldselectedDay = selectedDay;
            oldDaysPerScreen = daysPerScreen;
            
            int lastIndicator = leftLoc + daysPerScreen - 1;
            lastIndicator = lastIndicator >= count ? count - 1 : lastIndicator;
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP://zoom in
                kline_setZoomRatio(klineZoomRatio + 1);
                leftLoc = lastIndicator - daysPerScreen + 1;
                leftLoc = leftLoc < 0 ? 0 : leftLoc;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN://zoom out
                kline_setZoomRatio(klineZoomRatio - 1);
                leftLoc = lastIndicator - daysPerScreen + 1;
                leftLoc = leftLoc < 0 ? 0 : leftLoc;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            default:
                return super.onKeyDown(keyCode, event);
            }
            if (leftLoc != oLeft || oldselectedDay != selectedDay || oldDaysPerScreen != daysPerScreen) {
	            if(leftLoc != oLeft || oldDaysPerScreen != daysPerScreen) isCalculated = false;
	            this.postInvalidate();
            }
        }
        return false;
    }
    
	/**
	 * Runs the fetch on a new thread. Backward: the newest fetched bar replaces the last stored
	 * bar when their tradedates match, otherwise it is appended. Forward: the fetched bars are
	 * placed before the stored ones. The response is stored in reverse order, so res.kline[0] is
	 * treated as the newest bar and the array stays oldest-first.
	 */
	private void load() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try
				{
					if(direct==DIRECT_BACKWARD) {
						int offset = 0;
						res_KLine res = MyApp.stockEngine.getKLine(MyApp.stockEngine.currentStock.stockReport.stockCode, MyApp.stockEngine.currentStock.stockReport.marketType, 5, 1, offset);
						if(res.Error==0) {
							MyApp.stockEngine.currentStock.stockReport = res.stockReport;
							if(res.Count>0&&res.kline!=null) {
								int count = res.kline.length;
								if(MyApp.stockEngine.currentStock.kline==null||MyApp.stockEngine.currentStock.kline.length<1) {
							        MyApp.stockEngine.currentStock.kline = new KLine[count];
							        for(int i=0;i<count;i++) {
							        	MyApp.stockEngine.currentStock.kline[i] = res.kline[count-i-1];
							        }
								}else {
									int oldCount = MyApp.stockEngine.currentStock.kline.length;
									// A different tradedate means a new period has started, so the
									// array is rebuilt one longer with the new bar at the end.
									if(MyApp.stockEngine.currentStock.kline[oldCount-1].tradedate!=res.kline[0].tradedate) {
										KLine[] oldKLine = new KLine[oldCount];
										for(int i=0;i<oldCount;i++) {
											oldKLine[i] = new KLine();
											oldKLine[i] = MyApp.stockEngine.currentStock.kline[i];
										}
								        MyApp.stockEngine.currentStock.kline = new KLine[oldCount+1];
								        for(int i=0;i<oldCount;i++) {
								        	MyApp.stockEngine.currentStock.kline[i] = new KLine();
								        	MyApp.stockEngine.currentStock.kline[i] = oldKLine[i];
								        }
								        MyApp.stockEngine.currentStock.kline[oldCount] = new KLine();
								        MyApp.stockEngine.currentStock.kline[oldCount] = res.kline[0];
									}else {
										MyApp.stockEngine.currentStock.kline[oldCount-1] = res.kline[0];
									}
								}
							}
						}
					}else
					{
						if(MyApp.stockEngine.currentStock.kline!=null) {
							int offset = MyApp.stockEngine.currentStock.kline.length;
							res_KLine res = MyApp.stockEngine.getKLine(MyApp.stockEngine.currentStock.stockReport.stockCode, MyApp.stockEngine.currentStock.stockReport.marketType, 5, 50, offset);
							if(res.Error==0) {
								MyApp.stockEngine.currentStock.stockReport = res.stockReport;
								if(res.Count>0&&res.kline!=null) {
									// Builds an array of old plus fetched length, fills the front
									// with the fetched bars reversed and shifts the old bars after
									// them; e.g. 200 old and 50 new gives 250, with the old first
									// bar now at index 50. leftLoc stays 0, so the view then shows
									// the newly loaded older bars.
									int oldCount = MyApp.stockEngine.currentStock.kline.length;
									KLine[] oldKLine = new KLine[oldCount];
									for(int i=0;i<oldCount;i++) {
										oldKLine[i] = new KLine();
										oldKLine[i] = MyApp.stockEngine.currentStock.kline[i];
									}
							        int count = res.kline.length;
							        MyApp.stockEngine.currentStock.kline = new KLine[oldCount+count];
							        for(int i=0;i<count;i++) {
							        	MyApp.stockEngine.currentStock.kline[i] = new KLine();
							        	MyApp.stockEngine.currentStock.kline[i] = res.kline[count-i-1];
							        }
							        for(int i=0;i<oldCount;i++) {
							        	MyApp.stockEngine.currentStock.kline[i+count] = new KLine();
							        	MyApp.stockEngine.currentStock.kline[i+count] = oldKLine[i];
							        }
								}
							}
						}
					}
				}catch(Exception ex)
				{
					
				}
			    // Sent even after an exception, so the view always leaves the loading state and
			    // redraws.
			    Message msg = new Message();
			    msg.what = STOP;
			    mKLineHandler.sendMessage(msg);
			}
			
		}).start();
	}
	
	/**
	 * The handler is created when the view is constructed, so it is bound to that thread's looper
	 * and handleMessage runs there. Clearing isCalculated makes the next draw rescan limits over
	 * the changed array.
	 */
	private Handler mKLineHandler = new Handler(){
		@Override
		//当有消息发送出来的时候就执行Handler的这个方法
		public void handleMessage(Message msg){
			switch(msg.what){
				case STOP:{
				    isCalculated = false;
				    postInvalidate();
					break;
				}
			}
		}
	};
	
	/**
	 * Gesture callbacks mapping touches to panning, bar selection and cursor toggling; every one
	 * reads graphRegion, so they rely on at least one onDraw having run.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A fling counts only if vertical drift stays within SWIPE_MAX_OFF_PATH and it starts
			// (right-to-left) or ends (left-to-right) inside the price pane. A finger moving left
			// shifts the window 10 bars toward newer data; reaching the last bar instead starts a
			// backward load and sets leftLoc to MAX_VALUE so the next draw snaps to the newest
			// page. Moving right shifts 10 bars toward older data, and reaching bar 0 starts a
			// forward load. Exceptions are swallowed and the fling is reported as handled.
			try {
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					int count = 0;
					if (stock != null && stock.kline != null) count = stock.kline.length;
					if (count < 1)	return false;
					int y = (int) e1.getY();
					if(y<graphRegion[0][1] || y>graphRegion[0][1]+graphRegion[0][3]) return false;
					leftLoc += 10;
					leftLoc = leftLoc > count ? count - daysPerScreen : leftLoc;
					leftLoc = leftLoc >= 0 ? leftLoc : 0;

					int endDay = leftLoc + daysPerScreen - 1 < count ? 
							leftLoc + daysPerScreen - 1 : count - 1;
	                if (endDay == count-1) {
	                    selectedDay_t = stock.kline[count-1].tradedate;
	                    direct = DIRECT_BACKWARD;
						showDetail = true;
						leftLoc = Integer.MAX_VALUE;
	                    load();
					} else {
					    isCalculated = false;//show 的第一个元素改变的情况下应重新计算
	    			    postInvalidate();
					}
					
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// left to right swipe
					int count = 0;
					if (stock !=null && stock.kline != null) count = stock.kline.length;
					if (count < 1)	return false;
					int y = (int) e2.getY();
					if(y<graphRegion[0][1] || y>graphRegion[0][1]+graphRegion[0][3]) return false;
					leftLoc -= 10;
					leftLoc = leftLoc > count ? count - daysPerScreen : leftLoc;
					leftLoc = leftLoc >= 0 ? leftLoc : 0;

					int beginDay = leftLoc;
			        if (beginDay == 0) {
			            selectedDay_t = stock.kline[0].tradedate;
			            direct = DIRECT_FORWARD;
						showDetail = true;
	                    load();
					} else {
					    isCalculated = false;//show 的第一个元素改变的情况下应重新计算
	    			    postInvalidate();
					}
				}
			} catch (Exception e) {
			}
			return true;
		}
		
		/**
		 * Dragging inside the price pane selects the bar under the finger: slot = (x - pane x) /
		 * pixelsPerDay, clamped to 0..daysPerScreen, plus leftLoc, capped at the last bar.
		 * Example: x 100, pane x 1, 9 px gives slot 11; with leftLoc 121 that is bar 132. Redraws
		 * only when the selection or visibility changes.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			int x = (int) e2.getX();
			int y = (int) e2.getY();
			if(x>=graphRegion[0][0] && y>=graphRegion[0][1] && y<=graphRegion[0][1]+graphRegion[0][3]) {
				int count = 0;
				if ( stock != null&& stock.kline != null) count = stock.kline.length;
				if (count < 1)   return false;
				int loc = (x - graphRegion[0][0]) / pixelsPerDay;
				loc = loc < 0 ? 0 : loc;
				loc = loc >= daysPerScreen ? daysPerScreen : loc;
				loc += leftLoc;
				loc = loc >= count ? count - 1 : loc;
				//set selected days and uping
				if (!showDetail || loc != selectedDay) {
					showDetail = true;
					selectedDay = loc;
					postInvalidate();
				}
			}
			return true;
		}
	
		/**
		 * A press in the price pane selects the bar under it using the same mapping as onScroll;
		 * pressing the already selected bar while detail is shown hides it instead. A press left
		 * of or above the pane hides detail only inside the cur rectangle. Returning false leaves
		 * the press to the view's own touch handling.
		 */
		@Override
		public boolean onDown(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if(x>=graphRegion[0][0] && y>=graphRegion[0][1]) {
				if(y<=graphRegion[0][1]+graphRegion[0][3]) {
					int count = 0;
					if ( stock != null&& stock.kline != null) count = stock.kline.length;
					if (count < 1)   return false;
					int loc = (x - graphRegion[0][0]) / pixelsPerDay;
					loc = loc < 0 ? 0 : loc;
					loc = loc >= daysPerScreen ? daysPerScreen : loc;
					loc += leftLoc;
					loc = loc >= count ? count - 1 : loc;
					//set selected days and uping
					if (!showDetail || loc != selectedDay) {
						showDetail = true;
						selectedDay = loc;
					} else if (showDetail && loc == selectedDay) {
						showDetail = false;
					}
					postInvalidate();
				}
			} else {
				if (showDetail && x >= curX && x <= curX + curW && y >= curY
						&& y <= curY + curH) {
					showDetail = false;
					postInvalidate();
				}
			}
			return false;
		}
		
	}
}
