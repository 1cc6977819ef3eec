/*
 * Shows an intraday minute chart for one stock. onCreateView reads the code, market, time window,
 * previous close and the add flag from the arguments, then runs an AsyncTask. The task fetches
 * minute data through GetStockService and lets StockUtil.parseJson load it into the StockReportNew
 * singleton. It then copies every entry whose minute is 930 or later and passes those entries,
 * with the previous close, to TimesView.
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

import com.telrazo.news.R;
import com.telrazo.news.bean.RTMin;
import com.telrazo.news.bean.StockReportNew;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.view.TimesView;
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
public class TimesFragment extends Fragment {
	
	private ProgressBar bar;
	private TimesView mTimesView;

	private String stockCode = "";
	private String market = "";
	private String startTime = "";
	private String endTime = "";
	/**
	 * Passed unchanged to parseJson with each result.
	 */
	private boolean add = false;
	/**
	 * Bundle.getDouble gives 0.0 when the key is absent.
	 */
	private double yesterdayClose;
	
	public TimesFragment() {
	}

	public TimesFragment(String stockCode, String market, String startTime, String endTime, double yesterdayClose, boolean add){
		Bundle args = new Bundle();
		args.putStringArray("times", new String[] {stockCode, market, startTime, endTime});
		args.putDouble("yesterdayClose", yesterdayClose);
		args.putBoolean("add", add);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_times, null);
		// The "times" array must have at least four entries, in the constructor's order.
		String[] times = getArguments().getStringArray("times");
		stockCode = times[0];
		market = times[1];
		startTime = times[2];
		endTime = times[3];
		yesterdayClose = getArguments().getDouble("yesterdayClose");
		add = getArguments().getBoolean("add");
		bar = (ProgressBar) view.findViewById(R.id.gupiao_date_progress);
		// execute runs onPreExecute at once on this thread, so bar must already be set.
		// onPostExecute is posted to the main thread and cannot run before this method returns, so
		// assigning mTimesView after execute still precedes its use.
		new GetRTminService().execute("");
		List<RTMin> sData = new ArrayList<RTMin>();
		mTimesView = (TimesView) view.findViewById(R.id.my_fenshi_view);

		return view;
	}
	
private class GetRTminService extends AsyncTask<String, Integer, String> {
        
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar.setVisibility(ProgressBar.VISIBLE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			GetStockService getStockService = new GetStockService();
			// Note the argument order here: market comes before stockCode.
			String result = getStockService.getRTmin("getrtmin", market, stockCode, startTime, endTime);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			bar.setVisibility(ProgressBar.GONE);
			if (StringUtils.isNotBlank(result)) {
				System.out.println(result);
				// Parsing stores its data in the StockReportNew singleton, which is read back on
				// the next line.
				StockUtil.parseJson(result, "", add);
				StockReportNew report = StockReportNew.getInstance();
				List<RTMin> rtmin = new ArrayList<RTMin>();
				// Entries with a minute below 930 are dropped. For example, 925 is skipped and 930
				// is kept. Each kept entry is copied field by field into a new RTMin.
				for (int i = 0; i < report.getRTMins().length; i ++)
					//有过早的数据先过滤
					if (report.getRTMins()[i].getMinute() >= 930)
						rtmin.add(new RTMin(report.getRTMins()[i].getMinute(), report.getRTMins()[i].getPrice(), report.getRTMins()[i].getAverageprice(), 
								report.getRTMins()[i].getValue(), report.getRTMins()[i].getVolume(), report.getRTMins()[i].getIndex1(), 
								report.getRTMins()[i].getTradeDate(), report.getRTMins()[i].getCurvolume(),report.getRTMins()[i].getCurvalue()));
				// The previous close from the arguments is handed to the view along with the
				// filtered list.
				mTimesView.setRTMinList(rtmin, yesterdayClose);
			}
		}
		
    }

}
