/*
 * Lets the user search stocks by keyword and open a quote for the stock they pick. Once the
 * keyword has three or more characters, each text change, or losing focus, starts a background
 * search. A non-null result replaces listSearch and rebuilds the list adapter. For a logged-in
 * user, the favourites list is fetched in parallel and goes to the adapter: either through
 * setDate, or through the listFavStock field when a later adapter is built. Choosing a row sets
 * the current stock on MyApp.stockEngine, closes this screen and starts StockQuoteActivity.
 */
package com.telrazo.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.base.StockSearchListAdapter;
import com.telrazo.news.myactivity.MyFavStockActivity;
import com.telrazo.news.net.service.FavStockService;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.protocol.StockCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockSearchActivity extends BaseActivity {

	/**
	 * Null until the first non-null search result, and replaced on every later one; setDate does
	 * nothing while it is null.
	 */
	StockSearchListAdapter adapter;
	Button leftButton;
	private EditText edKeyword;
	ListView listStock;
	/**
	 * Holds the latest non-null search result; list positions index straight into it.
	 */
	List<StockCode> listSearch;
	/**
	 * Written by the listeners on the UI thread and read in the search task's doInBackground, so a
	 * task can see text typed after it was started.
	 */
	private String keyword;
	/**
	 * Set by the favourites task and passed to every adapter built later, so favourites that
	 * arrive before the first search still reach the list.
	 */
	List<Map<String, String>> listFavStock;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.stock_search_activity);
		// mContext is used later to build the quote Intent from inside the click listener.
		mContext=this;
		init();
	}
	
	
	private void init(){
		leftButton=(Button) findViewById(R.id.leftButton);
		edKeyword=(EditText) findViewById(R.id.edKeyword);
		listStock=(ListView) findViewById(R.id.listStock);
		// The favourites task reads the user id from USERINFO, so it only runs when USERINFO is
		// set.
		if (MyConstant.USERINFO!=null) {
			new GetFavStockListFromServer().execute("");
			
		}
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentBack =new Intent(StockSearchActivity.this,MyFavStockActivity.class);
				// Returns result code 10002 with an Intent naming MyFavStockActivity, the same as
				// the back key does.
				setResult(10002,intentBack);
				finish();
			}
		});
		edKeyword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				keyword =edKeyword.getText().toString();
				// Three characters is the threshold: "60" starts nothing, "600" starts a search,
				// and each further keystroke starts another task.
				if (keyword.length()>=3) {
					new GetSearchStockListFromServer().execute("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field repeats the search with the current text, under the same
				// three-character rule.
				if (!hasFocus)
				{
					keyword =edKeyword.getText().toString();
					if (keyword.length()>=3) {
						new GetSearchStockListFromServer().execute("");
					}
				}
				
			}
		});
		
	}
	
	/**
	 * Builds a fresh adapter from the current listSearch and listFavStock on each call and
	 * registers the row-click listener again.
	 */
	private void listShowSearch() {
		adapter = new StockSearchListAdapter(this, this, listSearch,
				R.layout.stock_search_item, listFavStock);
		listStock.setAdapter(adapter);
		listStock.setSelector(R.drawable.list_item_bg);
		listStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				// Guards against a position outside the current result list.
				if (listSearch != null && position >= 0
						&& position < listSearch.size()) {
					StockCode item = listSearch.get(position);
					MyApp.stockEngine.setCurrentStock(item.marketType,
							item.stockCode, item.stockName);
					hideSoftKeyboard();
					// Finishing before starting the quote screen takes the search screen out of
					// the back stack.
					finish();

					Intent intent = new Intent(mContext, StockQuoteActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				} 
			}
		});
	}

	/**
	 * 把自选股列表交给适配器
	 */
	private void setDate(List<Map<String, String>> list) {
		// Before any search result, the list is not handed to an adapter here; it is still kept in
		// listFavStock.
		if (adapter != null) {
			adapter.setFavList(list);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, not key repeats. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intentBack =new Intent(StockSearchActivity.this,MyFavStockActivity.class);
			setResult(10002,intentBack);
			finish();
			overridePendingTransition(0,R.anim.slide_right_out);
		}
		return false;
	}
	
	/**
	 * 收起键盘
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(edKeyword.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 

	}

	private class GetFavStockListFromServer extends
			AsyncTask<String, Integer, List<Map<String, String>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Map<String, String>> doInBackground(String... params) {
			listFavStock = new ArrayList<Map<String, String>>();
			FavStockService getFavStockService = new FavStockService();
			listFavStock = getFavStockService.getFavStockListService("stocklist",
					MyConstant.USERINFO.getUSERID() + "");
			return listFavStock;
		}

		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			// A null response leaves the adapter's favourites unchanged.
			if (result != null) {
				setDate(result);
			}
		}
	}
	
	private class GetSearchStockListFromServer extends
			AsyncTask<String, Integer, List<StockCode>> {
		@Override
		protected void onPreExecute() {
			loadingShow();
			super.onPreExecute();
		}
		@Override
		protected List<StockCode> doInBackground(String... params) {
			GetStockService getSearchStock = new GetStockService();
			return getSearchStock.getSearchStockList("getstockinfo",keyword,"10");
		}
		@Override
		protected void onPostExecute(List<StockCode> result) {
			loadingHide();
			super.onPostExecute(result);
			// A null result keeps the previous list on screen.
			if (result != null) {
				listSearch = result;
				listShowSearch();
			}
		}
	}

	
	/**
	 * For message 264, hides the loading indicator and redraws the list, but only when results
	 * exist.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				loadingHide();
				if(listSearch != null && listSearch.size()>0){
					listShowSearch();
				}
				break;
			default:
				break;
			}
		}
	};
	
}
