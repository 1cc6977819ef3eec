/*
 * Item-click handler for a NewsStocksFragment list that opens the stock quote screen for the
 * tapped StockReport.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.application.AppApplication;
import com.telrazo.news.bean.StockReport;
import com.telrazo.news.stock.StockQuoteActivity;

class StocksItemClickListener implements AdapterView.OnItemClickListener {
    final NewsStocksFragment fragment;

    StocksItemClickListener(NewsStocksFragment newsstocksfragment) {
        fragment = newsstocksfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), StockQuoteActivity.class);
        // The intent carries no extras; instead the report's market type, code, name and security
        // type, the last turned into a string, are stored on the shared
        // AppApplication.quoteProtocol before the activity starts.
        AppApplication.quoteProtocol.setStock(((StockReport) fragment.stockReports.get(i)).getMarketType(), ((StockReport) fragment.stockReports.get(i)).getStockCode(), ((StockReport) fragment.stockReports.get(i)).getSecuname(), ((StockReport) fragment.stockReports.get(i)).getSecurityType() + "");
        fragment .startActivity(intent);


    }
}
