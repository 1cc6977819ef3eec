/*
 * Sorts a market number and a stock code string into one of the byte type codes declared here,
 * using the code's leading digits. getStockCode does the sorting, and isIndexCode and
 * isSpecialType agree with its results. getPrefixLength maps a type code to 3 or 2. The class also
 * carries public instance fields of several record types from this package.
 */
package com.telrazo.news.stock.stock.protocol;

public class StockTypes {
	public static final byte TYPE_CODE_16 = 0x10;
	public static final byte TYPE_CODE_17 = 0x11;
	public static final byte TYPE_CODE_18 = 0x12;
	public static final byte TYPE_CODE_19 = 0x13;
	public static final byte TYPE_CODE_20 = 0x14;
	public static final byte TYPE_CODE_21 = 0x15;
	public static final byte TYPE_CODE_32 = 0x20;
	public static final byte TYPE_CODE_33 = 0x21;
	public static final byte TYPE_CODE_34 = 0x22;
	public static final byte TYPE_CODE_35 = 0x23;
	public static final byte TYPE_CODE_36 = 0x24;
	public static final byte TYPE_CODE_37 = 0x25;
	public static final byte TYPE_CODE_40 = 0x28;

	// Maps a market (1 or 2) and a stock code to a type code; other markets give TYPE_CODE_17
	public static int getStockCode(final int market, final String stockCode) {
		int type = TYPE_CODE_17;
		if (market == 1) {
			// For market 1 the order of the checks matters. "000300" parses to 300 and takes
			// TYPE_CODE_16, while "001000" parses to 1000 and falls through to TYPE_CODE_20. A
			// code that starts with 0 but is not all digits throws NumberFormatException, and a
			// null code throws NullPointerException.
			if (stockCode.startsWith("0") && Integer.parseInt(stockCode) < 1000)
				type = TYPE_CODE_16;
			else if (stockCode.startsWith("6"))
				type = TYPE_CODE_17;
			else if (stockCode.startsWith("9"))
				type = TYPE_CODE_18;
			else if (stockCode.startsWith("5"))
				type = TYPE_CODE_19;
			else if (stockCode.startsWith("1") || stockCode.startsWith("2")
					|| (stockCode.startsWith("0") && Integer.parseInt(stockCode) >= 1000))
				type = TYPE_CODE_20;
			else
				type = TYPE_CODE_21;
		}
		else if (market == 2) {
			// Market 2 tests two-character prefixes in order, so "39" is settled first. An
			// unlisted prefix such as "31" gives TYPE_CODE_37.
			if (stockCode.startsWith("39"))
				type = TYPE_CODE_32;
			else if (stockCode.startsWith("00"))
				type = TYPE_CODE_33;
			else if (stockCode.startsWith("20"))
				type = TYPE_CODE_34;
			else if (stockCode.startsWith("03")
					|| stockCode.startsWith("15")
					|| stockCode.startsWith("16")
					|| stockCode.startsWith("17")
					|| stockCode.startsWith("18")
					|| stockCode.startsWith("38"))
				type = TYPE_CODE_35;
			else if (stockCode.startsWith("10")
					|| stockCode.startsWith("11")
					|| stockCode.startsWith("12")
					|| stockCode.startsWith("13"))
				type = TYPE_CODE_36;
			else if (stockCode.startsWith("30"))
				type = TYPE_CODE_40;
			else
				type = TYPE_CODE_37;
		}
		return type;
	}

	/**
	 * Applies the same tests as the TYPE_CODE_16 and TYPE_CODE_32 branches of getStockCode. It is
	 * therefore true exactly when isSpecialType(getStockCode(market, stockCode)) is true.
	 */
	public static boolean isIndexCode(final int market, final String stockCode) {
		return (market == 1 && stockCode.startsWith("0")
				&& Integer.parseInt(stockCode) < 1000)
				|| (market == 2 && stockCode.startsWith("39"));
	}

	/**
	 * The argument is compared against type codes, such as getStockCode's result, and not against
	 * a stock code string.
	 */
	public static boolean isSpecialType(final int stockCode) {
		return stockCode == TYPE_CODE_16 || stockCode == TYPE_CODE_32;
	}

	public static int getPrefixLength(final int stockCode) {
		// Any value other than those three type codes gives 2, including values that are not
		// declared here.
		return (stockCode == TYPE_CODE_18 || stockCode == TYPE_CODE_19 || stockCode == TYPE_CODE_35)
				? 3 : 2;
	}

	public StockCategory category;
	public MarketSnapshot[] quotes;
	public BarRecord[] ticks;
	public F10Row board;
	public TradeTick[] trades;
	public PriceBar[] bars;
	public StockDetail sector;
	public NewsItem[] news;
	public Announcement[] announcements;
}
