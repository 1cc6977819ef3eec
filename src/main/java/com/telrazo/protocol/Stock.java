/*
 * Sorts a security into one of the byte type constants using its market type and code prefix,
 * tells whether a code or type is an index, and picks how many decimals a price of that type
 * shows. The instance fields bundle the separate data sets that can be loaded for one security.
 */
package com.telrazo.protocol;

public class Stock 
{
	//股票类型
	//上证指数
	public static final byte STOCK_TYPE_SHINDEX = 16;
	//a股
	public static final byte STOCK_TYPE_SHA = 17;
	//b股
	public static final byte STOCK_TYPE_SHB = 18;
	//上证基金
	public static final byte STOCK_TYPE_SHJJ = 19;
	//上证债券
	public static final byte STOCK_TYPE_SHZQ = 20;
	//上证其他证券
	public static final byte STOCK_TYPE_SHMISC = 21;
	//深证指数
	public static final byte STOCK_TYPE_SZINDEX = 32;
	//深证a股
	public static final byte STOCK_TYPE_SZA = 33;
	//深证b股
	public static final byte STOCK_TYPE_SZB = 34;
	//深圳基金
	public static final byte STOCK_TYPE_SZJJ = 35;
	//深圳债券
	public static final byte STOCK_TYPE_SZZQ = 36;
	//其他证券
	public static final byte STOCK_TYPE_SZMISC = 37;
	//创业板
	public static final byte STOCK_TYPE_SZCY = 40;
	
	/**
	 * With market 1, "000001" parses to 1, which is below 1000, so it gives SHINDEX; "010107"
	 * parses to 10107 and falls through to SHZQ; "600000" gives SHA. Market 2 checks two-character
	 * prefixes, so "399001" gives SZINDEX and "300001" gives SZCY. Any other market keeps the
	 * default SHA. A code starting with "0" under market 1 is parsed as an integer, so non-digit
	 * text there throws.
	 */
	public static int getStockType(int markettype, String stockcode)
	{
		int stocktype = STOCK_TYPE_SHA;

		if(markettype == 1)
		{
			if(stockcode.startsWith("0") && Integer.parseInt(stockcode) < 1000)
			{
				stocktype = STOCK_TYPE_SHINDEX;
			}
			else if(stockcode.startsWith("6"))
			{
				stocktype = STOCK_TYPE_SHA;
			}
			else if(stockcode.startsWith("9"))
			{
				stocktype = STOCK_TYPE_SHB;
			}
			else if(stockcode.startsWith("5"))
			{
				stocktype = STOCK_TYPE_SHJJ;
			}
			else if(stockcode.startsWith("1") || stockcode.startsWith("2") || (stockcode.startsWith("0") && Integer.parseInt(stockcode) >= 1000))
			{
				stocktype = STOCK_TYPE_SHZQ;
			}
			else
			{
				stocktype = STOCK_TYPE_SHMISC;
			}
		}
		else if(markettype == 2)
		{
			if(stockcode.startsWith("39"))
			{
				stocktype = STOCK_TYPE_SZINDEX;
			}
			else if(stockcode.startsWith("00"))
			{
				stocktype = STOCK_TYPE_SZA;
			}
			else if(stockcode.startsWith("20"))
			{
				stocktype = STOCK_TYPE_SZB ;
			}
			else if(stockcode.startsWith("03") || stockcode.startsWith("15") ||stockcode.startsWith("16")
					 ||stockcode.startsWith("17") ||stockcode.startsWith("18") ||stockcode.startsWith("38"))
			{
				stocktype = STOCK_TYPE_SZJJ;
			}
			else if(stockcode.startsWith("10") || stockcode.startsWith("11") || stockcode.startsWith("12") || stockcode.startsWith("13") )
			{
				stocktype = STOCK_TYPE_SZZQ;
			}
			else if(stockcode.startsWith("30"))
			{
				stocktype = STOCK_TYPE_SZCY;
			}
			else
			{
				stocktype = STOCK_TYPE_SZMISC;
			}
		}
		return stocktype;
	}

	public static boolean isIndex(int markettype, String stockcode)
	{
		// Matches getStockType's index cases: market 1 with a code that starts with "0" and is
		// below 1000, or market 2 with a code that starts with "39".
		if((markettype == 1 && (stockcode.startsWith("0") && Integer.parseInt(stockcode) < 1000)) || (markettype == 2 &&stockcode.startsWith("39")))
		{
			return true;
		}
		return false;
	}
	
	public static boolean isIndex(int stocktype)
	{
		if(stocktype == STOCK_TYPE_SHINDEX || stocktype == STOCK_TYPE_SZINDEX)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Gives 3 decimal places for SHB and both fund types, and 2 for every other value, including
	 * unknown ones.
	 */
	public static int calPriceUnit(int stocktype)
	{
		int pu = 2;
		
		if(stocktype == STOCK_TYPE_SHB || stocktype == STOCK_TYPE_SHJJ || stocktype == STOCK_TYPE_SZJJ)
		{
			pu = 3;
		}
		return pu;
	}
	
	//数据部分
	public StockGroup[] groups;
	//报价信息（分价表信息）
	public PriceDetail[] pricedetail;
	//详情信息(页面：基本信息)
	public Detail[] detail;
	//十档信息
	public StockReport stockReport;
	//实时分钟点线
	public RTMin[] rtmin;
	//日线
	public KLine[] kline;
	//资讯
	public StockNews[] news;
	//F10
	public F10 f10;
	//F10信息
	public F10_Info f10_info;
}
