package com.telrazo.news.application;

import android.app.Application;

import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.DplusConfig;
import com.telrazo.news.collect.GreenDaoManager;
import com.telrazo.news.stock.stock.protocol.QuoteProtocol;
import com.telrazo.news.stock.stock.protocol.StockProtocol;
import com.telrazo.news.utils.ChannelUtil;
import com.telrazo.news.utils.StatsPageTracker;
import com.zhihu.sdk.share.ZhihuShare;

/**
 * The application object (android:name in the manifest). onCreate does the set-up the screens
 * rely on before the first one starts: the database, the page tracker, the analytics client and
 * the Zhihu share SDK.
 * It also holds the quote state the stock screens share.
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    /** The app's id with the Zhihu share SDK. */
    private static final String ZHIHU_APP_ID = "YOUR_ZHIHU_APP_ID";

    /** The stock the quote screens show; a list tap sets it before the quote screen starts. */
    public static QuoteProtocol quoteProtocol;
    /** The user's favourite stocks and stock account. */
    public static StockProtocol stockProtocol;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // DaoProvider opens the session from the context given here.
        GreenDaoManager.init(this);
        String channel = "";
        try {
            channel = ChannelUtil.getChannel(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dplus builds its sender from DplusConfig.context on first use, so this comes before
        // the first screen's onResume.
        DplusConfig.setToken(this, StatsPageTracker.appKey);
        DplusConfig.setChannel(channel);
        // CBNAnalysis.onEvent sends the device and app fields filled in here.
        try {
            if (channel != null && channel.length() > 0) {
                CBNAnalysis.setChannelName(channel);
            }
            CBNAnalysis.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ZhihuShare.create() refuses to work until init has been called here.
        ZhihuShare.init(this, ZHIHU_APP_ID);
        initStockProtocols();
    }

    /**
     * Creates the shared quote state once; later calls keep it.
     */
    public synchronized void initStockProtocols() {
        if (quoteProtocol == null) {
            quoteProtocol = new QuoteProtocol();
        }
        if (stockProtocol == null) {
            stockProtocol = new StockProtocol();
        }
    }
}
