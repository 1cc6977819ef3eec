package com.telrazo.news.stock.stock.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of an F10 (company data) table: the table it belongs to (e.g. "1-1") and its fields
 * by name, in the order received.
 */
public class F10Row {
	public String type;
	public Map<String, String> fields = new LinkedHashMap<String, String>();
}
