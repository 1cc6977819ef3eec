/*
 * Formats stock and company figures as text and draws text and dashed lines on an Android Canvas.
 * The number helpers build a printf pattern from a digit count. The F10 helpers also scale large
 * values into Chinese unit strings and fall back to a fixed default when formatting throws. The
 * drawing helpers change the Paint passed in, and those changes stay on it after the call.
 */
package com.telrazo.news.util;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;

import com.telrazo.protocol.Stock;

public final class DataUtil {
	/**
	 * Returns "--" when isPositive is set and the value is zero or below. Otherwise it formats
	 * with the decimal count from Stock.calPriceUnit and, if isMarked, prefixes "+" only to values
	 * above zero, since negatives already carry "-".
	 */
	public static String convertSum(int stocktype, final float value, boolean isMarked,
			boolean isPositive) {

		String retStr;
		if (isPositive && value <= 0) {
			retStr = "--";
		} else {

			int len = Stock.calPriceUnit(stocktype);
			retStr = convertValue(value, len);
			if(isMarked&&value>0){
				retStr = "+" + retStr;
			}
		}

		return retStr;
	}
	
	
	public static String convertRange(final float value, boolean isMarked) {
		String format = "%.02f";
		if (isMarked) {
			format = "%+.02f";
		}
		// value is a fraction: 0.0123 becomes "1.23%", or "+1.23%" when marked.
		String retStr = String.format(format, (value * 100));
		retStr = retStr + "%";
		return retStr;
	}

	public static String convertValue(final float value, int digit,boolean isMarked) {
		String format;
		String digitformat = "%02d";
		// digit 2 gives "%.02f", which prints two decimals, e.g. 3.14159 gives "3.14";
		// String.format uses the default locale, so the decimal mark can differ by device.
		String strDigit = String.format(digitformat, digit);
		format = "%." + strDigit + "f";
		// The check comes after the pattern is built because a negative digit yields an unusable
		// pattern such as "%.-1f"; replacing it here means that pattern is never used.
		if (digit <= 0) {
			// 无小数位
			format = "%.0f";
		}
		String retStr = String.format(format, value);
		return retStr;
	}

	public static String convertValue(final float value, int digit) {
		String format;
		String digitformat = "%02d";
		String strDigit = String.format(digitformat, digit);
		format = "%." + strDigit + "f";
		if (digit <= 0) {
			// 无小数位
			format = "%.0f";
		}
		String retStr = String.format(format, value);
		return retStr;
	}

	/**
	 * 将字符串输出到Canvas上
	 * 
	 * @param canvas
	 * @param fontSize
	 * @param str
	 * @param xa
	 * @param ya
	 * @param align
	 * @param pt
	 */
	public static void drawString(Canvas canvas, int fontSize, String str, int xa,
			int ya, Paint.Align align, Paint pt) {

		// A null str throws here; an empty one draws nothing and leaves the paint untouched.
		int size = str.length();
		if (0 < size) {
			// 设置画笔
			pt.setTextSize(fontSize);
			// Text size and alignment stay on pt after drawing, and anti-aliasing is then switched
			// off even if it was on before.
			pt.setAntiAlias(true);
			pt.setTextAlign(align);
			canvas.drawText(str, xa, ya, pt);
			// 绘制完成还原原来的画笔状态
			pt.setAntiAlias(false);
		}
	}
	
	/**
	 * 获取文字宽度
	 * 
	 */
	public static int getTextWidth(String text, int fontSize) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        Paint FontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        FontPaint.setTextSize(fontSize);
        Rect bounds = new Rect();
        // getTextBounds gives the tight box of the drawn glyphs, which can be narrower than the
        // advance width used for layout.
        FontPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
	
	/**
	 * 获取文字高度
	 * 
	 */
	public static int getTextHeight(String text, int fontSize) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        Paint FontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        FontPaint.setTextSize(fontSize);
        Rect bounds = new Rect();
        FontPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
	
	
	/**
	 * 画虚线
	 */
	public static void drawDashed(Canvas canvas, int sx, int sy, int ex, int ey, Paint paint) {
        // setFlags replaces every flag on the caller's paint; the style, width and dash effect set
        // here also stay on it after drawing.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        Path path = new Path();
        path.moveTo(sx, sy);
        path.lineTo(ex, ey);
        // PathEffect是所有路径效果的基类，这里使用DashPathEffect
        PathEffect effects = new PathEffect();
        // Intervals of 1 on and 1 off with phase 1 give a one-pixel dotted line.
        effects = new DashPathEffect(new float[] { 1, 1, 1, 1 }, 1);
        RectF rect = new RectF();
        // 计算path的边界
        path.computeBounds(rect, false);
        // 对paint应用PathEffect
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
	
	
	/*
	 * F10日期格式
	 */
	public static String getF10Date(int date) {
		// date is read as yyyymmdd; month and day get a leading zero below 10, the year is not
		// padded, and the values are not checked for validity.
		int year = date / 10000;
		int month = (date % 10000) / 100;
		int day = date % 100;
		String stime = new StringBuilder().append(year).append("-")
				.append((month < 10) ? "0" : "").append(Integer.toString(month))
				.append("-").append((day < 10) ? "0" : "").append(Integer.toString(day))
				.toString();
		return stime;
	}

	/*
	 * F10金额格式
	 */
	public static String getF10Money(double value, int digit) {
		// Returned unchanged when formatting throws, e.g. for a negative digit.
		String retString = "0.00元";

		try {
			String format;
			String digitformat = "%02d";
			String strDigit = String.format(digitformat, digit);
			format = "%." + strDigit + "f";

			boolean isNegative = false;
			if (value < 0) {
				isNegative = true;
			}
			// The sign is set aside so the unit thresholds compare magnitudes, and "-" goes back
			// on at the end.
			value = Math.abs(value);

			String strUnit = "元";
			// E.g. with digit 2, 123456789 gives "1.23亿元", 56789 gives "5.68万元" and 500 gives
			// "500.00元".
			if (value >= 100000000) {
				value = value / 100000000;
				strUnit = "亿元";
			} else if (value >= 10000) {
				value = value / 10000;
				strUnit = "万元";
			}
			retString = String.format(format, value);
			retString += strUnit;
			if (isNegative) {
				retString = "-" + retString;
			}
		} catch (Exception e) {
		}

		return retString;
	}

	/*
	 * F10百分比格式
	 */
	public static String getF10Percent(float value) {
		String retString = "0.00%";

		try {
			String format;

			// Unlike convertRange, the value is not multiplied by 100: 1.5 gives "1.50%".
			format = "%.02f";

			retString = String.format(format, value);
			retString += "%";
		} catch (Exception e) {
		}

		return retString;
	}
	
	/**
	 * F10股本格式
	 */
	public static String getF10Stock(double value, int digit) {
		String retString = "0股";

		try {
			String format;
			String digitformat = "%02d";
			String strDigit = String.format(digitformat, digit);
			format = "%." + strDigit + "f";

			// The input is taken as already counted in 万股: with digit 2, 25000 gives "2.50亿股" and
			// 800 gives "800.00万股".
			String strUnit = "万股";
			if (value >= 10000) {
				value = value / 10000;
				strUnit = "亿股";
			}
			retString = String.format(format, value);
			retString += strUnit;
		} catch (Exception e) {
		}

		return retString;
	}
	
	
	/*
	 * F10流通股格式
	 */
	public static String getF10Circulation(double value, int digit) {
		String retString = "0股";

		try {
			String format;
			String digitformat = "%02d";
			String strDigit = String.format(digitformat, digit);
			format = "%." + strDigit + "f"; 

			// Here the input is in single shares: with digit 2, 123456 gives "12.35万股", while
			// 9876.5 takes the integer branch and gives "9877股".
			String strUnit = "股";
			if (value >= 10000) {
				value = value / 10000;
				strUnit = "万股";
			}
			else {
				// 不足一万股时按整数显示
				format = "%.0f";
			}
			
			retString = String.format(format, value);
			retString += strUnit;
		} catch (Exception e) {
		}

		return retString;
	
	}
	
}
