/*
 * Shows an intraday time-share chart for one stock and day. The constructor stores four strings,
 * the previous close and a cache flag in the arguments, and onCreateView copies them into the
 * fields and starts TimesLoadTask. The task fetches the raw response from GetStockService off the
 * UI thread. On the UI thread it parses the response into the shared StockDataHolder, copies the
 * trend points into StockPoint items and hands them, with the previous close, to TimesView.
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
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.quote.QuoteParser;
import com.telrazo.news.stock.stock.a.StockDataHolder;
import com.telrazo.news.stock.stock.a.StockPoint;
import com.telrazo.news.stock.stock.view.TimesView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 分时
 * 
 * The stock and day are kept in the fragment's arguments, so a fragment the framework restores
 * through the empty constructor loads the same chart.
 */
@SuppressLint("ValidFragment")
public class TimesFragment extends Fragment {

    private TimesView timesView;
    private ProgressBar progressBar;

    public TimesFragment() {
    }

    /**
     * The array order is symbol, market, from, period, and onCreateView reads the entries back in
     * that order into symbol, market, date and type.
     */
    public TimesFragment(String symbol, String market, String from, String period, double prevClose,boolean useCache) {
        super();
        Bundle args = new Bundle();
        args.putStringArray("times", new String[] {symbol, market, from, period});
        args.putDouble("prevClose", prevClose);
        args.putBoolean("useCache", useCache);
        setArguments(args);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View emptyGroupLayout = inflater.inflate(R.layout.fragment_times,
                null);
        String[] times = getArguments().getStringArray("times");
        symbol = times[0];
        market = times[1];
        date = times[2];
        type = times[3];
        // A missing "prevClose" or "useCache" reads back as 0.0 or false.
        prevClose = getArguments().getDouble("prevClose");
        useCache = getArguments().getBoolean("useCache");
        progressBar = (ProgressBar) emptyGroupLayout
                .findViewById(R.id.gupiao_date_progress);
        // The task starts before timesView is looked up. This works because results arrive in
        // onPostExecute, which runs on the UI thread after onCreateView returns. progressBar must
        // already be set, since onPreExecute runs inside execute.
        new TimesLoadTask().execute(new String[]{""});
        new ArrayList<StockPoint>();
        timesView = (TimesView)emptyGroupLayout.findViewById(R.id.my_fenshi_view);
        return emptyGroupLayout;
    }

    private class TimesLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            // The cast works because execute received a String[] as its whole params array; the
            // array's content is not used.
            return fetchTimeShare((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showTimeShare((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * The service call takes market before symbol, unlike the constructor's order.
         */
        protected String fetchTimeShare(String... args) {
            GetStockService reportService = new GetStockService();
            return reportService.getRTmin("getrtmin", market, symbol, date,
                    type);
        }

        /**
         * A blank or null response only hides the progress bar.
         */
        protected void showTimeShare(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(response)) {
                System.out.println(response);
                // The parse fills the shared holder read just below, using an empty type and the
                // stored cache flag.
                QuoteParser.parseResponse(response, "", useCache);
                StockDataHolder dataSource = StockDataHolder.getInstance();
                List<StockPoint> items = new ArrayList();
                if (dataSource != null && dataSource.getTrendPoints() != null
                        && dataSource.getTrendPoints().length > 0) {
                    // A point with index 925 is skipped and one with 930 kept. Kept points are
                    // copied in holder order, with close passed before low to StockPoint.
                    for (int i = 0; i < dataSource.getTrendPoints().length; i++) {
                    	// Points with an index below 930 are not drawn
                    	if(dataSource.getTrendPoints()[i].getIndex() < 930)continue;
                    	items.add(new StockPoint(dataSource.getTrendPoints()[i]
                    			.getIndex(), dataSource.getTrendPoints()[i]
                    			.getOpenValue(), dataSource.getTrendPoints()[i]
                    			.getHighValue(), dataSource.getTrendPoints()[i]
                    			.getCloseValue(), dataSource.getTrendPoints()[i]
                    			.getLowValue(), dataSource.getTrendPoints()[i]
                    					.getState(),dataSource.getTrendPoints()[i]
                    							.getDayCount(),dataSource.getTrendPoints()[i]
                    									.getWeight(),dataSource.getTrendPoints()[i]
                    											.getScore()));
                    }
                    // Only reached when the holder has at least one point, so an empty result
                    // leaves the view untouched; if every point is below 930, an empty list is
                    // still passed.
                    timesView.setTimesData(items,prevClose);
                }
            }
        }
    }

    private String symbol = "";

    private String market = "";

    private String date = "";

    private String type = "";

    private boolean useCache = false;
    
    /**
     * Handed to TimesView along with the points; it is 0.0 if the argument was absent.
     */
    private double prevClose;
}
