package com.telrazo.news.stock.entity;

import java.util.List;

/**
 * RSI entity
 */
public class RSIEntity {

	/**
	 * Constructor
	 * @param OHLCData OHL close data
	 */
	public RSIEntity(List<OHLCEntity> OHLCData) {
	}

}
