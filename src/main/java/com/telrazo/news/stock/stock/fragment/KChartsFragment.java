/*
 * Shows a candlestick-style bar chart for one stock and bar type, loading the bars on a background
 * task when the view is created. The constructor packs five strings into the arguments, and
 * onCreateView unpacks them into the fields, finds the views and starts KLineLoadTask. The task
 * either reuses bars already held in the shared StockDataHolder or requests fresh data from
 * GetStockService. Back on the UI thread, it parses any fresh response into the holder and copies
 * the holder's bars into PriceBar items for KChartsView.
 */
package com.telrazo.news.stock.stock.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.telrazo.news.R;
import com.telrazo.news.application.AppApplication;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.quote.QuoteParser;
import com.telrazo.news.stock.stock.model.PriceBar;
import com.telrazo.news.stock.stock.a.StockDataHolder;
import com.telrazo.news.stock.stock.a.StockQuote;
import com.telrazo.news.stock.stock.view.KChartsView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 日月年k线数据
 * 
 * The stock and period are kept in the fragment's arguments, so a fragment the framework restores
 * through the empty constructor loads the same chart.
 */

@SuppressLint("ValidFragment")
public class KChartsFragment extends Fragment {

    /**
     * Shown while the load task runs and hidden when it finishes, whatever the result.
     */
    private ProgressBar progressBar;

    private KChartsView chartView;

    public KChartsFragment() {
    }

    /**
     * The array order matters: onCreateView reads index 3 into exchange and index 4 into
     * klineType, so period ends up in exchange and periodType in klineType.
     */
    public KChartsFragment(String symbol, String from, String to, String period,String periodType) {
        super();
        Bundle args = new Bundle();
        args.putStringArray("kline", new String[] {symbol, from, to, period, periodType});
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View emptyGroupLayout = inflater.inflate(R.layout.fragment_kcharts,
                null);
        // Requires arguments holding the "kline" array in the order the five-argument constructor
        // stores it.
        String[] kline = getArguments().getStringArray("kline");
        symbol = kline[0];
        beginDate = kline[1];
        endDate = kline[2];
        exchange = kline[3];
        klineType = kline[4];
        progressBar = (ProgressBar) emptyGroupLayout
                .findViewById(R.id.gupiao_date_progress);
        chartView = (KChartsView) emptyGroupLayout.findViewById(R.id.my_charts_view);
        // The views must be found before execute, because onPreExecute runs inside execute and
        // already uses progressBar. The String[] is handed over as the whole params array, which
        // is why doInBackground can cast params back to String[]; its content is never read.
        new KLineLoadTask().execute(new String[]{""});
        return emptyGroupLayout;
    }

    private class KLineLoadTask extends AsyncTask {

        /**
         * Both fields are set in fetchKLine on the background thread and read again in showKLine,
         * so they depend on fetchKLine having run first.
         */
        StockDataHolder dataSource;
        StockQuote[] bars = null;

        @Override
        protected Object doInBackground(Object... params) {
            return fetchKLine((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showKLine((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returns either the marker "useOld" or the raw service response. klineType must parse as
         * an int or parseInt throws. The values 5, 6 and 7 pick daily, weekly and monthly bars
         * from the holder; any other value leaves bars null, which forces a network request.
         */
        protected String fetchKLine(String... args) {
            GetStockService reportService = new GetStockService();
            dataSource = StockDataHolder.getInstance();
            switch (Integer.parseInt(klineType)) {
	            case 5:
	                bars = dataSource.getDailyBars();
	                break;
	            case 6:
	                bars = dataSource.getWeeklyBars();
	                break;
	            case 7:
	                bars = dataSource.getMonthlyBars();
	                break;
            }
            // Same stock already loaded with bars of this type: reuse them instead of requesting again
            if (AppApplication.quoteProtocol.currentReport.instance.stockCode.equals(
                    dataSource.getStockName())
                    && AppApplication.quoteProtocol.currentReport.instance.index == dataSource.getCount()
                    && bars != null)
                return "useOld";
            // Reached when the current report's code or index differs from the holder, or when no
            // bars of this type are held; for example, klineType "6" with a null weekly array
            // always requests.
            return reportService.getKline("getkline", symbol,
                    beginDate, endDate, exchange, klineType, "1");
        }

        /**
         * A blank or null response only hides the progress bar and leaves the chart as it was.
         */
        protected void showKLine(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(response)) {
                if (!"useOld".equals(response)) {
                    // Fresh data is parsed into the shared holder before the bars are read, so the
                    // switch below sees the parsed arrays; with "useOld" the holder is read as it
                    // stands.
                    QuoteParser.parseResponse(response, klineType, false);
                }
                switch (Integer.parseInt(klineType)) {
		            case 5:
		                bars = dataSource.getDailyBars();
		                break;
		            case 6:
		                bars = dataSource.getWeeklyBars();
		                break;
		            case 7:
		                bars = dataSource.getMonthlyBars();
		                break;
                }
                // Makes one PriceBar per holder bar, in the holder's order, with the int date
                // turned into its decimal string. If bars stays null, an empty list still goes to
                // the chart.
                List<PriceBar> items = new ArrayList();
                if (bars != null) {
                    for (int i = 0; i < bars.length; i++) {
                    	items.add(new PriceBar(bars[i].getOpen(), bars[i]
                                .getHigh(), bars[i].getLow(), bars[i].getClose(),
                                bars[i].getDate() + "",
                                bars[i].getChange(), bars[i]
                                        .getTime()));
                        System.out.println(bars[i].getOpen() + ","
                                + bars[i].getHigh() + "," + bars[i].getLow()
                                + "," + bars[i].getClose() + ","
                                + bars[i].getDate() + ","
                                + bars[i].getChange());
                    }
                }
                // The titles are set to an empty array, and postInvalidate asks the view to redraw
                // with the new list.
                chartView.setKLineData(items);
                chartView.setTitles(new String[]{});
                chartView.postInvalidate();
            }
        }
    }

    /**
     * These fields are filled from the arguments in onCreateView and read by the task on both
     * threads; the empty defaults are only seen before onCreateView runs.
     */
    private String symbol = "";

    private String beginDate = "";

    private String endDate = "";

    private String exchange = "";

    private String klineType = "";
}
