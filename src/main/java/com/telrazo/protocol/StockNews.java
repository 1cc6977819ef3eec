/*
 * Plain holder for a news entry's date, title and PDF URL strings.
 */
package com.telrazo.protocol;

public class StockNews {
	public String Date;
	public String Title;
	public String PDFUrl;
}
