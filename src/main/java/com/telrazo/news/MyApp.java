package com.telrazo.news;

import android.content.Context;

import com.telrazo.news.db.MySQLiteOpenHelper;
import com.telrazo.news.db.SQLHelper;
import com.telrazo.protocol.MyStockEngine;
import com.telrazo.protocol.StockEngine;
import com.telrazo.protocol.UserEngine;

/**
 * Application-wide state of the older screens: the quote engine, the favourite-stock engine, the
 * user engine and the two local databases. It is not the manifest's application; the older
 * screens hand it their context through init (activity.BaseActivity.onCreate does so), and the
 * databases are opened on that application context the first time.
 */
public class MyApp {

	/** 行情引擎 */
	public static StockEngine stockEngine = StockEngine.getInstance();
	/** 自选股引擎 */
	public static MyStockEngine mystockEngine = MyStockEngine.getInstance();
	/** 用户中心引擎 */
	public static UserEngine userEngine = new UserEngine();
	/** 收藏/缓存数据库，init 后可用 */
	public static MySQLiteOpenHelper myHelper;

	private static MyApp myApp;

	private final Context context;
	private SQLHelper sqlHelper;

	private MyApp(Context context) {
		this.context = context;
	}

	/**
	 * Sets up the shared state from any context of the app; later calls keep the first set-up.
	 */
	public static synchronized MyApp init(Context context) {
		if (myApp == null) {
			Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			myApp = new MyApp(app);
			myHelper = new MySQLiteOpenHelper(app);
		}
		return myApp;
	}

	/**
	 * The shared instance; null until a screen of the older version has called init.
	 */
	public static MyApp getMyApp() {
		return myApp;
	}

	public Context getContext() {
		return context;
	}

	/** 频道数据库 */
	public synchronized SQLHelper getSQLHelper() {
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(context);
		}
		return sqlHelper;
	}
}
