/*
 * Shows the signed-in user's favourite stocks with their quotes. onCreate wires the buttons and
 * the list, then calls load. load runs two service calls off the main thread: first the favourites
 * list, then a quote for each stock. It then refills favStockList, the list the adapter displays.
 * A row click sets the current stock on the shared stock engine before it opens the quote screen.
 */
package com.telrazo.news.myactivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.activity.StockQuoteActivity;
import com.telrazo.news.activity.StockSearchActivity;
import com.telrazo.news.base.MyFavStockListAdapter;
import com.telrazo.news.net.service.FavStockService;
import com.telrazo.news.util.my.MyConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's favourite stocks with their quotes (FavStockService "stocklist"). A row
 * opens the quote; "+" opens the stock search. Both come back with result 10002, and the list is
 * then loaded again.
 */
public class MyFavStockActivity extends BaseActivity {

	/**
	 * Request code for both child screens. onActivityResult compares the child's result code, not
	 * this request code, with 10002.
	 */
	private static final int REQUEST_STOCK = 10002;

	/**
	 * Shared with the adapter; load clears and refills it in place, so the adapter keeps the same
	 * list instance.
	 */
	private final List<Map<String, String>> favStockList = new ArrayList<Map<String, String>>();
	private MyFavStockListAdapter adapter;
	private TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbn_myfavstock_activity);
		Button back = (Button) findViewById(R.id.leftButton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button add = (Button) findViewById(R.id.rightButton);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MyFavStockActivity.this, StockSearchActivity.class), REQUEST_STOCK);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});

		tvEmpty = (TextView) findViewById(R.id.tvEmpty);

		ListView listView = (ListView) findViewById(R.id.lvList);
		adapter = new MyFavStockListAdapter(this, favStockList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index favStockList directly, and it holds only stocks whose quote
				// loaded, so each row matches its map. stockType is parsed as an int; for example
				// "1" becomes market 1.
				Map<String, String> stock = favStockList.get(position);
				MyApp.stockEngine.setCurrentStock(Integer.parseInt(stock.get("stockType")), stock.get("stockCode"),
						stock.get("stockName"));
				startActivityForResult(new Intent(MyFavStockActivity.this, StockQuoteActivity.class), REQUEST_STOCK);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});

		load();
	}

	private void load() {
		// Without a signed-in user there is no uid to query, so the screen closes instead of
		// loading.
		if (MyConstant.USERINFO == null) {
			finish();
			return;
		}
		final String uid = MyConstant.USERINFO.getUSERID();
		new AsyncTask<Void, Void, List<Map<String, String>>>() {
			@Override
			protected void onPreExecute() {
				loadingShow();
			}

			@Override
			protected List<Map<String, String>> doInBackground(Void... params) {
				FavStockService service = new FavStockService();
				// Both network calls run here in the background. Neither service method returns
				// null, so onPostExecute can add the result without a check.
				return service.getFavStockDetailListService(service.getFavStockListService("stocklist", uid));
			}

			@Override
			protected void onPostExecute(List<Map<String, String>> result) {
				loadingHide();
				favStockList.clear();
				favStockList.addAll(result);
				adapter.notifyDataSetChanged();
				// The empty-state text shows only when no stock made it through the quote step;
				// for example, three favourites with no readable quotes still show it.
				tvEmpty.setVisibility(favStockList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that finishes with result 10002 triggers a reload, so additions or removals
		// made in the search or quote screen appear here.
		if (resultCode == 10002) {
			load();
		}
	}
}
