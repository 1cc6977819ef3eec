/*
 * Plain data holder for a user's stock group, with public fields and a constructor that copies
 * each argument into the field of the same name.
 */
package com.telrazo.protocol;

public class StockGroupByUser {

	public String ExtensionData;
	public int ByStockTypeID;
	public String ByUid;
	public int Id;
	public String StockGroupName;
	
	public StockGroupByUser() {
	}
	
	public StockGroupByUser(String extensionData, int byStockTypeID,
			String byUid, int id, String stockGroupName) {
		super();
		ExtensionData = extensionData;
		ByStockTypeID = byStockTypeID;
		ByUid = byUid;
		Id = id;
		StockGroupName = stockGroupName;
	}
	
}
