/*
 * Wraps the MyStock insert, delete, count and query calls on MyApp.myHelper, keyed by market type
 * plus stock code. Each method catches any exception, prints it and returns false, 0 or null
 * instead of throwing.
 */
package com.telrazo.news.db;

import android.content.Context;

import com.telrazo.news.MyApp;
import com.telrazo.protocol.StockCode;

import java.util.ArrayList;
import java.util.List;

public final class MyStockRelated {

	Context context;

	public MyStockRelated(Context context) {
		this.context = context;
	}

	/**
	 * True only when the helper returns a row id above zero.
	 */
	public final boolean addMyStock(int MarketType, String StockCode,
			String StockName) {
		try {
			long id = MyApp.myHelper.insertMyStock(MarketType, StockCode,
					StockName);
			return (id > 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * True means only that the helper did not throw, not that a matching row existed.
	 */
	public final boolean deleteMyStock(int MarketType, String StockCode) {
		try {
			MyApp.myHelper.deleteMyStock(MarketType, StockCode);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Removes every stored stock in one helper call; true again means only that no exception
	 * occurred.
	 */
	public final boolean clearMyStock() {
		try {
			MyApp.myHelper.deleteMyStockAll();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public final int getMyStockCount() {
		try {
			return MyApp.myHelper.queryMyStockCount();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Reverses the helper's order, e.g. [X, Y] becomes [Y, X]; a null result gives an empty list,
	 * an exception gives null.
	 */
	public final List<StockCode> getMyStockList() {
		List<StockCode> rs = new ArrayList<StockCode>();
		try {
			List<StockCode> tempResult = MyApp.myHelper.queryMyStock();

			if (tempResult != null) {
				for (int i = tempResult.size() - 1; i >= 0; i--) {
					rs.add(tempResult.get(i));
				}
				return rs;
			}

			return rs;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public final boolean isMyStock(int MarketType, String StockCode) {
		boolean bliked = false;

		// Needs a non-negative market type and a non-null code; otherwise the answer is false
		// without a query, and a failed lookup also counts as false.
		if (MarketType >= 0 && StockCode != null) {
			StockCode mystock = null;
			try {
				mystock = MyApp.myHelper.queryMyStockByID(MarketType, StockCode);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (mystock != null) {
				bliked = true;
			}
		}

		return bliked;
	}
}
