/*
 * Lets the user search stocks by code or short name and opens the quote screen for a chosen
 * result. Each edit of the keyword field starts a background search once the trimmed text has at
 * least three characters, and the reply replaces the list. The list rows and the results list are
 * filled together in the same order, so a tapped row's position picks its stock. A tap hands
 * market, code, name and security type to the shared quote protocol before the quote screen
 * starts.
 */
package com.telrazo.news.stock.stock.search;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telrazo.news.R;
import com.telrazo.news.application.AppApplication;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.StockQuoteActivity;
import com.telrazo.protocol.StockCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股-搜索股票：输入代码或简称（至少3个字符）搜索，点击结果打开行情页，在行情页加入自选。
 */
public class StockSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText keywordView;
    private ListView resultView;
    /**
     * Kept in step with the adapter's rows, so a row position is also an index here.
     */
    private final List<StockCode> results = new ArrayList<StockCode>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void initData() {
        setContentView(R.layout.stock_search_activity);
        Button leftButton = (Button) findViewById(R.id.leftButton);
        keywordView = (EditText) findViewById(R.id.edKeyword);
        resultView = (ListView) findViewById(R.id.listStock);
        leftButton.setOnClickListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        resultView.setAdapter(adapter);
        resultView.setOnItemClickListener(this);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shorter keywords start no search and leave the previous results on screen.
                String keyword = s.toString().trim();
                if (keyword.length() >= 3) {
                    // Every qualifying edit starts its own task, so typing several characters can
                    // start several searches in turn.
                    new SearchTask().execute(keyword);
                }
            }
        });
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.leftButton) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockCode stock = results.get(position);
        // The security type is passed as text, so its number is joined to an empty string.
        AppApplication.quoteProtocol.setStock(stock.marketType, stock.stockCode, stock.stockName, stock.securityType + "");
        startActivity(new Intent(this, StockQuoteActivity.class));
    }

    void showResults(List<StockCode> stocks) {
        // Both lists are cleared and refilled together so positions in onItemClick keep matching.
        results.clear();
        adapter.clear();
        for (StockCode stock : stocks) {
            results.add(stock);
            adapter.add(stock.stockCode + "  " + stock.stockName);
        }
        adapter.notifyDataSetChanged();
    }

    private class SearchTask extends AsyncTask<String, Void, List<StockCode>> {
        @Override
        protected List<StockCode> doInBackground(String... keyword) {
            // Runs off the main thread; the search action name, the keyword and the fixed argument
            // "10" go to the stock service.
            return new GetStockService().getSearchStockList("getstockinfo", keyword[0], "10");
        }

        @Override
        protected void onPostExecute(List<StockCode> stocks) {
            // A null reply leaves the list as it was; onPostExecute runs on the main thread, so
            // the adapter can be changed here.
            if (stocks != null) {
                showResults(stocks);
            }
        }
    }
}
