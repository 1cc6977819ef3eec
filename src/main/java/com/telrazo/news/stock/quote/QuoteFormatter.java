/*
 * Turns quote numbers into display text and draws text or dashed lines onto a Canvas. The number
 * formatters build a printf pattern from a precision and pass it to String.format; the amount and
 * share formatters first divide by 10000 or 100000000 and pick the matching unit. The drawing
 * helpers leave their changes on the Paint passed in.
 */
package com.telrazo.news.stock.quote;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;

import com.telrazo.news.stock.stock.protocol.StockTypes;

public final class QuoteFormatter
{
    /**
     * Gives "--" for zero or below only when dashIfNonPositive is set; the precision comes from
     * StockTypes.getPrefixLength, and "+" goes only on values above zero, so zero prints unsigned.
     */
    public static String formatSignedValue(int typeCode, float value, boolean showPlusSign, boolean dashIfNonPositive)
    {
        String str1;
        if ((dashIfNonPositive) && (value <= 0.0F))
        {
            str1 = "--";
            return str1;
        }
        String str2 = formatDecimal(value, StockTypes.getPrefixLength(typeCode));
        if ((showPlusSign) && (value > 0.0F))
        {
            str2 = "+" + str2;
        }
        str1 = str2;
        return str1;
    }

    /**
     * Scales the fraction to percent before formatting: 0.0123 with showPlusSign gives "+1.23%".
     */
    public static String formatPercent(float fraction, boolean showPlusSign)
    {
        String str;
        if (showPlusSign)
            str = "%+.02f";
        else
            str = "%.02f";
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = Float.valueOf(100.0F * fraction);
        return String.format(str, arrayOfObject) + "%";
    }

    public static String formatDecimalWithFlag(float value, int precision, boolean ignoredFlag) {
    	 return formatDecimal(value, precision);
	}

    public static String formatDecimal(float value, int precision)
    {
        // Precision 2 yields the pattern "%.02f", so 3.14159 becomes "3.14"; a negative precision
        // would yield "%.-1f", hence the "%.0f" swap below for zero and under.
        String str = "%." + String.format("%02d", Integer.valueOf(precision)) + "f";
        // no fraction digits: whole-number output
        return String.format(precision <= 0 ? "%.0f" : str, Float.valueOf(value));
    }

    public static void drawText(Canvas canvas, int textSize, String text, int x, int y, Paint.Align align, Paint paint)
    {
        // Empty text draws nothing; otherwise the size and alignment stay set on the paint and
        // anti-aliasing ends switched off.
        if (text.length() > 0)
        {
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            paint.setTextAlign(align);
            canvas.drawText(text, x, y, paint);
            paint.setAntiAlias(false);
        }
    }

    /**
     * Uses the tight glyph bounds from a fresh anti-aliased Paint, so the result can differ from
     * Paint.measureText; null or empty text gives 0.
     */
    public static int measureTextWidth(String text, int textSize)
    {
        int i = 0;
        if ((text != null) && (text.length() != 0))
        {
            Paint localPaint = new Paint(1);
            localPaint.setTextSize(textSize);
            Rect localRect = new Rect();
            localPaint.getTextBounds(text, 0, text.length(), localRect);
            i = localRect.width();
        }
        return i;
    }

    public static int measureTextHeight(String text, int textSize)
    {
        int i = 0;
        if ((text != null) && (text.length() != 0))
        {
            Paint localPaint = new Paint(1);
            localPaint.setTextSize(textSize);
            Rect localRect = new Rect();
            localPaint.getTextBounds(text, 0, text.length(), localRect);
            i = localRect.height();
        }
        return i;
    }

    /**
     * setFlags replaces every flag with anti-aliasing alone, and the stroke style, 1-pixel width
     * and 1-on 1-off dash effect stay on the paint after drawing.
     */
    public static void drawDashLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint)
    {
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
        Path localPath = new Path();
        localPath.moveTo(startX, startY);
        localPath.lineTo(stopX, stopY);
        new PathEffect();
        DashPathEffect localDashPathEffect = new DashPathEffect(new float[] { 1.0F, 1.0F, 1.0F, 1.0F }, 1.0F);
        localPath.computeBounds(new RectF(), false);
        paint.setPathEffect(localDashPathEffect);
        canvas.drawPath(localPath, paint);
    }
    /**
     * Expects a yyyymmdd integer: month and day are zero-padded but the year is not, so month 3
     * and day 5 end in "-03-05".
     */
    public static String formatDate(int date) {
    	   int year= date / 10000;
    	   int month= date % 10000 / 100;
    	   int day =date %100;
    	   
    	   return   year+"-"+ ( month<10?"0":"")+Integer.toString(month)+"-"+( day<10?"0":"")+Integer.toString(day);
    }
    /**
     * The unit is chosen on the absolute value and the sign is restored afterward: -123456 at
     * precision 2 becomes 12.3456 ten-thousands, printed "-12.35万元". Any exception returns
     * "0.00元".
     */
    public static String formatAmount(double d, int precision )
    {
        String str;
        try {
        	
        		 String format2 = "%." + String.format("%02d",
                         precision) + "f";
        	 
		
		
			 boolean isNegative = (d < 0);
			d = Math.abs(d);
	
			String unit = "元";
			
			if (d >= 100000000) {
			d /= 100000000;
			unit = "亿元";
			} else if (d >= 10000) {
			
			d /= 10000;
			unit = "万元";
			}
			
			 String str2 = String.format(format2, d) + unit;
			 if (isNegative) {
	        	 str2 = "-" + str2;
	         }
        
        	str = str2;
        } catch (Exception localException) {
        	
        	str = "0.00元";
        }
        return str;
    }

	/**
	 * Takes a value already in percent, unlike formatPercent: 1.5 gives "1.50%".
	 */
	public static String formatPercentOrZero(float percent) {
	    String str;

	       str = "0.00%";
	        try
	        {
	            str = String.format("%.02f", new Object[] { Float.valueOf(percent) }) + "%";
	        }
	        catch (Exception localException)
	        {
	        }
	        return str;
	}
    /**
     * Treats the input as already counted in 万股: values below 10000, negatives included, keep that
     * unit, and 25000 at precision 2 gives "2.50亿股".
     */
    public static String formatShares(double d, int precision)
    {
        String str;
        try
        {
            String format2 = "%." + String.format("%02d",
                    precision) + "f";
            
            String unit = "万股";
            if (d >= 10000) {
            	d /= 10000;
            	unit = "亿股";
            	
            }
           
            String str2 = String.format(format2,d) + unit;
            str = str2;
        } catch (Exception localException) {
            str = "0股";
        }
        return str;
    }
    /**
     * Below 10000 the precision is ignored and 股 is used, so 9999.6 prints "10000股" because
     * rounding follows the unit choice; from 10000 up the count is divided and printed with 万股.
     */
    public static String formatShareCount(double d, int precision)
    {
        String str;
        try
        {   String format2="";
            String unit ="";
        	
            if (d >= 10000) {
            	unit = "万股";
            	d /= 10000;
            	format2 = "%." + String.format("%02d",
                        precision) + "f";
            	
            }else{
            	unit = "股";
            	format2="%.0f";
            }
           
            String str2 = String.format(format2,d) + unit;
            str = str2;
        } catch (Exception localException) {
            str = "0股";
        }
        return str;
    }
}
