/*
 * Tab fragment that shows quotes for the stocks related to a news article. createInstance keeps
 * the caller's stock list on the instance and a copy in the arguments. refreshData falls back to
 * that copy, builds one quote request per stock and hands them to StockInfoModelImpl. onSuccess
 * shows the returned reports in the ListView through a StockReportAdapter. The loaded flag blocks
 * repeat requests once reports are shown and is cleared when the view is destroyed. Type and title
 * are static, so the latest createInstance call sets them for every instance.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.NewsRelateStock;
import com.telrazo.news.bean.StockGetInfo;
import com.telrazo.news.bean.StockReport;
import com.telrazo.news.modle.GetStockInfoModle;
import com.telrazo.news.modle.modleimpl.StockInfoModelImpl;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.StockReportAdapter;
import com.telrazo.news.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsStocksFragment extends BaseFragment implements GetStockInfoModle.OnGetStockInfoListener
{
    @Bind(R.id.id_stickynavlayout_innerscrollview) ListView mListView;

    private static int stockType;

    private boolean loaded = false;

    private StockInfoModelImpl stockLoader;

    private static String title;

    private List<News> newsList;

    private List<StockGetInfo> stockInfoList;

    private List<NewsRelateStock> relateStocks;

    List<StockReport> stockReports;

    public static NewsStocksFragment createInstance(int type, List<NewsRelateStock> newsRelateStock, String fragmentTitle)
    {
        Bundle args = new Bundle();
        if (newsRelateStock != null) {
            // A copy in an ArrayList is stored because putSerializable needs a Serializable value.
            // A null list leaves the key absent.
            args.putSerializable("relateStocks", new ArrayList<NewsRelateStock>(newsRelateStock));
        }
        NewsStocksFragment fragment = new NewsStocksFragment();
        fragment.setArguments(args);
        // These statics are shared by all instances. relateStocks belongs to this instance and
        // keeps the caller's list reference.
        stockType = type;
        fragment.relateStocks = newsRelateStock;
        title = fragmentTitle;

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        ButterKnife.bind(this, view);
        // refreshData must run after onCreateView, because requestStockInfo clears and fills this
        // list.
        stockInfoList = new ArrayList<StockGetInfo>();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshData()
    {
        if (!loaded) {
            stockLoader = new StockInfoModelImpl();
            // Each request starts from a fresh empty report list, which onSuccess replaces with
            // the returned reports.
            stockReports = new ArrayList<StockReport>();
            // After the system recreates the fragment the instance field is null, so the
            // serialized copy from the arguments is used.
            if (relateStocks == null && getArguments() != null) {
                relateStocks = (List<NewsRelateStock>) getArguments().getSerializable("relateStocks");
            }
            // With no related stocks, no request is made and the list stays empty.
            if (relateStocks != null && relateStocks.size() > 0) {
                requestStockInfo(relateStocks);
            }
        }
    }

    private void showStockList()
    {
        try {
            // Empty results leave loaded false, so a later refreshData asks again.
            if (stockReports != null && stockReports.size() > 0) {
                StockReportAdapter adapter = new StockReportAdapter(getActivity(), stockReports);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new StocksItemClickListener(this));
                loaded = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
        loaded = false;
    }

    @Override
    public String getTitle()
    {
        // Returns the static title, which is the one from the most recent createInstance call.
        return title;
    }

    private void requestStockInfo(List<NewsRelateStock> stocks)
    {
        stockInfoList.clear();
        for (int i = 0; i < stocks.size(); i++) {
            // The market code is 1 when the stock's market equals the string resource
            // cbn_news_details_stocks_shangjiaosuo, and 2 otherwise. It is sent as a string, for
            // example "1".
            stockInfoList.add(new StockGetInfo("getQuoteSnap", stocks.get(i).getStockCode(), (StringUtils2.isEqual(getActivity().getResources().getString(R.string.cbn_news_details_stocks_shangjiaosuo), stocks.get(i).getStockMarket()) ? 1 : 2) + ""));
        }

        stockLoader.loadStockInfo(stockInfoList, this);
    }

    @Override
    public void onSuccess(List<StockReport> reports)
    {
        // Late, null or empty results are dropped, and any list already shown stays.
        if (getActivity() != null && reports != null && reports.size() != 0) {
            stockReports = reports;
            showStockList();
        }
    }

    @Override
    public void onError(String error)
    {
    }

    @Override
    public void clearData()
    {
        if (mListView != null)
        {
            // Scrolls back to the first row while keeping the adapter and its data.
            mListView.setSelection(0);
            mListView.invalidate();
        }
    }
}
