/*
 * Shows a candlestick chart for one stock. onCreateView reads five strings from the arguments and
 * starts an AsyncTask. The task either reuses the kline array already held by the StockReportNew
 * singleton or fetches new data through GetStockService. onPostExecute parses a fetched result
 * with StockUtil.parseJson, reads the array for the cycle back from the singleton, converts each
 * entry to an OHLCEntity and hands the list to KChartsView. bar and mMyChartsView must be assigned
 * before the task starts, because onPreExecute and onPostExecute use them.
 */
package com.telrazo.news.stock.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.bean.Kline;
import com.telrazo.news.bean.StockReportNew;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.entity.OHLCEntity;
import com.telrazo.news.stock.view.KChartsView;
import com.telrazo.news.util.StockUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Arguments come through a non-default constructor, which the lint check flags, so the check is
 * suppressed. They are kept in the fragment's arguments too, so a fragment the framework restores
 * through the empty constructor loads the same chart.
 */
@SuppressLint("ValidFragment")
public class KChartsFragment extends Fragment {

	private ProgressBar bar;
	private KChartsView mMyChartsView;	
	
	/**
	 * These empty defaults are replaced in onCreateView by the values from the arguments.
	 */
	private String stockCode = "";
	private String market = "";
	private String startdate = "";
	private String enddate = "";
	private String cycle = "";
	
	public KChartsFragment() {
	}

	public KChartsFragment (String stockCode, String market, String startdate, String enddate, String cycle){
		Bundle args = new Bundle();
		args.putStringArray("kline", new String[] {stockCode, market, startdate, enddate, cycle});
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_kcharts, null);
		// The arguments must hold a "kline" array with at least five entries, in the order the
		// constructor writes them. Otherwise this line or the ones after it throw.
		String[] kline = getArguments().getStringArray("kline");
		stockCode = kline[0];
		market = kline[1];
		startdate = kline[2];
		enddate = kline[3];
		cycle = kline[4];

		bar = (ProgressBar) view.findViewById(R.id.gupiao_date_progress);
		mMyChartsView = (KChartsView) view.findViewById(R.id.my_charts_view);
		
		// The string parameter is not read by doInBackground.
		new GetKlineService().execute("");

		return view;
	}
	
	private class GetKlineService extends AsyncTask<String, Integer, String> {

        /**
         * Holds the array chosen by cycle and is shared between the background step and
         * onPostExecute.
         */
        Kline[] Kline = null;
        StockReportNew report;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar.setVisibility(ProgressBar.VISIBLE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			GetStockService getStockService = new GetStockService();
			String result = "";
			report = StockReportNew.getInstance();
			// 5: day, 6: week, 7: month
			switch (Integer.parseInt(cycle)) {
			case 5:
				Kline = report.getdKlines();
				break;
			case 6:
				Kline = report.getwKlines();
				break;
			case 7:
				Kline = report.getmKlines();
				break;
			default:
				break;
			}
			
			//如果短线精灵当前的股票代码没变且有数据则直接使用当前精灵的数据
			if (MyApp.stockEngine.currentStock.stockReport.stockCode.equals(report.getCode())
					&& MyApp.stockEngine.currentStock.stockReport.marketType == report.getMarketType() 
					&& Kline != null)
				result = "useOld";
			else
				result = getStockService.getKline("getkline", stockCode, market, startdate, enddate, cycle, "1");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			bar.setVisibility(ProgressBar.GONE);
			// A null or blank result hides the progress bar but leaves the chart unchanged.
			if (StringUtils.isNotBlank(result)) {
				if (!"useOld".equals(result))
					StockUtil.parseJson(result, cycle, false);
				
				// The array is read again because parseJson may have run after doInBackground took
				// its copy. For example, with cycle "6" both reads use getwKlines.
				switch (Integer.parseInt(cycle)) {
				case 5:
					Kline = report.getdKlines();
					break;
				case 6:
					Kline = report.getwKlines();
					break;
				case 7:
					Kline = report.getmKlines();
					break;
				default:
					break;
				}
				List<OHLCEntity> OHLCData = new ArrayList<OHLCEntity>();
				// A null array still reaches the chart, as an empty list.
				if (Kline != null) {
					for(int i = 0; i < Kline.length; i ++) {
						OHLCData.add(new OHLCEntity(Kline[i].getOpen(), Kline[i].getHigh(), Kline[i].getLow(),
								Kline[i].getClose(), Kline[i].getTradedate() + "", Kline[i].getVolume(), Kline[i].getIndex1()));
						System.out.println(Kline[i].getOpen() + "," + Kline[i].getHigh() + "," 
								 + Kline[i].getLow() + "," + Kline[i].getClose() + "," + Kline[i].getTradedate() + "," + Kline[i].getVolume());
					}
				}
				
				// set data for entity
				mMyChartsView.setOHLCData(OHLCData);
				// Sets the tab labels of the chart's lower area, and postInvalidate then asks for
				// a redraw.
				mMyChartsView.setLowerChartTabTitles(new String[] { "MACD", "KDJ", "RSI" });
				mMyChartsView.postInvalidate();

			}
		}   	
		
    }

}
