/*
 * Shows the user's favourite stocks with quotes. The first three rows are always the fixed market
 * indexes added by addDefaultIndexes. On each resume, loadFavStocks either queries only those
 * indexes (when no user is logged in) or fetches the user's list. That list is prefixed with the
 * indexes in stockCodes, sent to stocksDetailLoader, and the returned rows fill displayStocks. Row
 * clicks and deletions assume stockCodes and displayStocks share the same order. The code list is
 * also cached in the local store as a "code=type@@@code=type" string, which decodeStockList turns
 * back into maps.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrazo.greendao.StockInfo;
import com.telrazo.news.R;
import com.telrazo.news.application.AppApplication;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.modle.GetMyFavStocksAddOrDelFromServerModle;
import com.telrazo.news.modle.GetMyFavStocksDetailModle;
import com.telrazo.news.modle.GetMyFavStocksListModle;
import com.telrazo.news.modle.modleimpl.MyFavStocksAddOrDelModleImpl;
import com.telrazo.news.modle.modleimpl.MyFavStocksDetailModleImpl;
import com.telrazo.news.modle.modleimpl.MyFavStocksListModleImpl;
import com.telrazo.news.stock.StockQuoteActivity;
import com.telrazo.news.stock.stock.search.StockSearchActivity;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.StockListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName:CBNMyFavStockActivity
 * @Description:个人中心-我的自选股
 */
public class CBNMyFavStockActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, GetMyFavStocksAddOrDelFromServerModle.onGetMyFavStocksDelFromServerModleListener, GetMyFavStocksDetailModle.onGetMyFavStocksDetailModleListener, GetMyFavStocksListModle.onGetMyFavStocksListModleListener {


    private RelativeLayout rootView;
    private Button leftButton;
    private ListView stockListView;
    private ImageButton operateButton;
    private ImageButton refreshButton;

    //加载自选股的model
    private MyFavStocksListModleImpl stocksListLoader;
    //加载自选股行情的model
    private MyFavStocksDetailModleImpl stocksDetailLoader;
    //需要请求行情数据的列表
    private List<Map<String, String>> stockCodes;
    //用于显示的股票列表
    private List<Map<String, String>> displayStocks;
    //股票列表适配器
    private StockListAdapter stockAdapter;
    //当前用户的Id
    private String userId;

    //被选中的股票位置
    private int selectedPosition;
    //正在删除的股票位置和代码
    private int deletingPosition = -1;
    /**
     * deletingPosition and deletingCode record the row being deleted. The success callback uses
     * them to confirm that stockCodes still has the same code at that position before removing it
     * locally.
     */
    private String deletingCode;

    @Override
    protected void onLeftClick() {

    }

    @Override
    protected void initData() {
        rootView = (RelativeLayout) View.inflate(this, R.layout.cbn_my_fav_stocks_activity, null);
        setContentView(rootView);
        leftButton = (Button) rootView.findViewById(R.id.cbn_my_fav_stocks_activity_leftButton);
        stockListView = (ListView) rootView.findViewById(R.id.cbn_my_fav_stocks_activity_list);
        operateButton = (ImageButton) rootView.findViewById(R.id.cbn_my_fav_stocks_activity_operateButton);
        refreshButton = (ImageButton) rootView.findViewById(R.id.cbn_my_fav_stocks_activity_refresh_img);
        leftButton.setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        stockCodes = new ArrayList<Map<String, String>>();
        displayStocks = new ArrayList<Map<String, String>>();
        // Reads an empty string when no user id is stored, which loadFavStocks treats as logged
        // out.
        userId = SharePrefLoginUtil.getString(this, "user_id", "");
        stocksListLoader = new MyFavStocksListModleImpl();
        stocksDetailLoader = new MyFavStocksDetailModleImpl();
        operateButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        stockListView.setOnItemClickListener(this);
        stockListView.setOnItemLongClickListener(this);
        // The dialog stays up until a load callback dismisses it.
        showLoadingDialog(getString(R.string.cbn_news_loading));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavStocks();
    }

    /**
     * 加载自选股
     */
    private void loadFavStocks() {
        // A blank userId or a true "user_login_is_need" flag counts as logged out. In that case
        // only the three default indexes are quoted and no list request is made.
        if (StringUtils2.isBlank(userId) || SharePrefLoginUtil.getBoolean(CBNMyFavStockActivity.this, "user_login_is_need", false)) {
            //未登录状态下只加载默认指数
            refreshStockDetails();
        } else {
            //登录状态下请求自选股列表
            stocksListLoader.loadFavStocksList(userId, this);
        }
    }


    /**
     * Fills displayStocks with the quote rows. A null result shows a no-data toast and leaves the
     * list as it was. An empty result clears the rows and shows the empty list. A non-empty result
     * refreshes the adapter and overwrites the cache with the displayed rows.
     */
    @Override
    public void onSuccess2(List<Map<String, String>> result) {

        try {
            if (displayStocks == null) {
                displayStocks = new ArrayList<Map<String, String>>();
            }
            if (displayStocks != null && displayStocks.size() > 0) {
                displayStocks.clear();
            }

            if (result == null) {
                dismissLoadingDialog();
                showToast(getString(R.string.cbn_no_data));
            } else {
                // The single & still evaluates result.size(), which is safe here only because the
                // else branch has already ruled out null.
                if (result != null & result.size() > 0) {
                    for (Map<String, String> stock : result) {
                        displayStocks.add(stock);
                    }
                    if (result != null && result.size() > 0) {
                        dismissLoadingDialog();
                        initAdapter();
                        saveStocksToDb(encodeStockList(displayStocks));
                    }
                } else {
                    dismissLoadingDialog();
                    initAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onError3(String error) {
        dismissLoadingDialog();
        showToast(getString(R.string.cbn_no_data));
    }

    /**
     * Builds the request list as the defaults followed by the fetched codes. For example, a result
     * of [A, B] gives [000001, 399001, 399006, A, B], so user stocks begin at position 3.
     */
    @Override
    public void onSuccess(List<Map<String, String>> result) {
        try {
            if (stockCodes == null) {
                stockCodes = new ArrayList<Map<String, String>>();
            }
            if (stockCodes != null && stockCodes.size() > 0) {
                stockCodes.clear();
            }
            //添加默认指数
            addDefaultIndexes(stockCodes);
            if (result != null && result.size() > 0) {
                for (Map<String, String> stock : result) {
                    stockCodes.add(stock);
                }
            }
            if (stockCodes != null && stockCodes.size() > 0) {
                stocksDetailLoader.loadFavStocksDetail(stockCodes, this);
            }
            // The combined list is cached before the quotes arrive, so the store reflects the
            // request even if the quote call fails.
            saveStocksToDb(encodeStockList(stockCodes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        dismissLoadingDialog();
        showToast(getString(R.string.cbn_no_data));
    }

    /**
     * The logged-out path: only the three default indexes are quoted and cached.
     */
    public void refreshStockDetails() {
        try {
            if (stockCodes == null) {
                stockCodes = new ArrayList<Map<String, String>>();
            }
            if (stockCodes != null && stockCodes.size() > 0) {
                stockCodes.clear();
            }
            //添加默认指数
            addDefaultIndexes(stockCodes);

            if (stockCodes != null && stockCodes.size() > 0) {
                stocksDetailLoader.loadFavStocksDetail(stockCodes, this);
            }
            saveStocksToDb(encodeStockList(stockCodes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter once over displayStocks. Later calls only notify it, which works because
     * displayStocks is always changed in place.
     */
    private void initAdapter() {

        if (stockAdapter == null) {
            stockAdapter = new StockListAdapter(this, displayStocks);
            stockListView.setAdapter(stockAdapter);
            stockListView.setSelector(R.drawable.list_item_bg);
        } else {
            stockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.cbn_my_fav_stocks_activity_leftButton:
                onBackPressed();
                break;
            case R.id.cbn_my_fav_stocks_activity_operateButton:
                startActivity(new Intent(this, StockSearchActivity.class));
                break;
            case R.id.cbn_my_fav_stocks_activity_refresh_img://重新加载自选股
                showLoadingDialog(getString(R.string.cbn_news_loading));
                loadFavStocks();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the code, market and sectype from stockCodes at the display position, which relies
        // on both lists keeping the same order. A non-numeric stockType makes Integer.parseInt
        // throw.
        if (position >= 0 && position < stockCodes.size()) {
            String code = stockCodes.get(position).get("stockCode");
            int marketId = Integer.parseInt(stockCodes.get(position).get("stockType"));
            TextView stockName = (TextView) view.findViewById(R.id.cbn_item_my_fav_stocks_name);
            String secType = stockCodes.get(position).get("sectype");
            // The stock name is taken from the row's TextView, because the stockCodes entries do
            // not carry it.
            AppApplication.quoteProtocol.setCurrentStock(marketId, code, stockName.getText().toString(), secType);
            startActivity(new Intent(this, StockQuoteActivity.class));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        selectedPosition = position;
        // Positions 0 to 2 hold the default indexes, so a long click on them returns true without
        // offering deletion.
        if (position > 2) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("删除")
                    .setMessage(displayStocks.get(position).get("stockName"))
                    .setPositiveButton("确定", new FavStockDeleteListener(this, position))
                    .setNegativeButton("取消", null).create();

            dialog.show();
        }
        return true;
    }

    /**
     * 删除自选股
     */
    void deleteFavStock(int position) {

        // The position and code are recorded before the request so that onUpdateSuccess can check
        // that the row is unchanged. The code is null when the position is outside stockCodes.
        showLoadingDialog(getString(R.string.cbn_news_loading));
        deletingPosition = position;
        deletingCode = position >= 0 && position < stockCodes.size() ? stockCodes.get(position).get("stockCode") : null;
        MyFavStocksAddOrDelModleImpl addOrDelModleImpl = new MyFavStocksAddOrDelModleImpl();
        // "2" is the action value passed for a delete; the callbacks treat "1" as an add and
        // anything else as a delete.
        addOrDelModleImpl.updateFavStocks("2", stockCodes, position, SharePrefLoginUtil.getString(this, "user_id", ""), this);

    }

    @Override
    public void onUpdateSuccess(String flag, String action) {
        dismissLoadingDialog();
        // 更新成功
        if ("-1".equals(flag)) {
            if (action.equals("1")) {
                showToast(getString(R.string.cbn_news_fav_stock_add_success));
                loadFavStocks();
            } else {
                showToast(getString(R.string.cbn_news_fav_stock_delete_success));
                int position = deletingPosition;
                deletingPosition = -1;
                // The row is removed only if the recorded code still matches stockCodes at that
                // position. For example, if a reload moved code X from position 4 to 3, no row is
                // removed, which avoids deleting the wrong stock. deletingPosition is reset first,
                // so a repeated callback finds -1 and removes nothing.
                if (position >= 0 && position < displayStocks.size() && position < stockCodes.size()
                        && deletingCode != null && deletingCode.equals(stockCodes.get(position).get("stockCode"))) {
                    displayStocks.remove(position);
                    stockCodes.remove(position);
                    saveStocksToDb(encodeStockList(stockCodes));
                    if (stockAdapter != null) {
                        stockAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // 更新失败
            if (action.equals("1")) {
                showToast(getString(R.string.cbn_news_fav_stock_add_fail));
            } else {
                showToast(getString(R.string.cbn_news_fav_stock_delete_fail));
            }
        }

    }

    @Override
    public void onUpdateFailure(String flag, String action) {
        // Only a toast is shown; neither list nor the cache is changed.
        dismissLoadingDialog();
        if (action.equals("1")) {
            showToast(getString(R.string.cbn_news_fav_stock_add_fail));
        } else {
            showToast(getString(R.string.cbn_news_fav_stock_delete_fail));
        }
    }


    @Override
    public void onBackPressed() {
        // The dialog is dismissed before finishing, so it does not outlive the activity.
        dismissLoadingDialog();
        finish();
    }

    /**
     * 添加默认指数
     */
    public static boolean addDefaultIndexes(List<Map<String, String>> stocks) {
        // Appends the three index entries to the end of stocks without clearing it. Callers clear
        // the list first so the indexes land at positions 0 to 2. It returns true unless an
        // exception interrupts the appends.
        boolean flag = false;
        try {
            Map<String, String> stock = new HashMap<String, String>();
            Map<String, String> stock2 = new HashMap<String, String>();
            Map<String, String> stock3 = new HashMap<String, String>();
            stock.put("stockCode", "000001");
            stock.put("stockType", "1");
            stock.put("sectype", "1");
            stock2.put("stockCode", "399001");
            stock2.put("stockType", "2");
            stock2.put("sectype", "2");
            stock3.put("stockCode", "399006");
            stock3.put("stockType", "2");
            stock3.put("sectype", "2");
            stocks.add(stock);
            stocks.add(stock2);
            stocks.add(stock3);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static String encodeStockList(List<Map<String, String>> stocks) {
        // Joins entries as "stockCode=stockType" separated by "@@@". For example, the defaults
        // encode to "000001=1@@@399001=2@@@399006=2". An empty list gives "", and sectype is not
        // stored.
        String result = "";
        try {
            for (int i = 0; i < stocks.size(); i++) {
                if (i == stocks.size() - 1) {
                    result += stocks.get(i).get("stockCode") + "=";
                    result += stocks.get(i).get("stockType");
                } else {
                    result += stocks.get(i).get("stockCode") + "=";
                    result += stocks.get(i).get("stockType") + "@@@";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean saveStocksToDb(String infoStr) {
        boolean flag = false;
        try {
            // Deleting before inserting keeps a single record under "db_key_fav_stocks_list"; any
            // exception makes the method return false.
            DaoProvider.getStockInfoStore().deleteByKey("db_key_fav_stocks_list");
            DaoProvider.getStockInfoStore().insert(new StockInfo("db_key_fav_stocks_list", infoStr));
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static String readStocksFromDb() {
        String result = null;
        try {
            // Any exception while reading the record is caught and makes this return null.
            StockInfo info = DaoProvider.getStockInfoStore().findByKey("db_key_fav_stocks_list");
            result = info.getStockAllInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<Map<String, String>> decodeStockList() {

        // Splits on "@@@" and then "=", keeping only pairs with exactly two parts. For example,
        // "000001=1@@@bad" yields one map. The result is null if nothing decodes, or if the stored
        // string is null, because the split then throws and is caught.
        try {
            String allStockStr = readStocksFromDb();
            List<Map<String, String>> allStocks = new ArrayList<Map<String, String>>();
            String[] stocks = allStockStr.split("@@@");
            for (String stockStr : stocks) {
                String[] stockInfo = stockStr.split("=");
                if (stockInfo.length == 2) {
                    Map<String, String> stock = new ConcurrentHashMap<String, String>();
                    stock.put("stockCode", stockInfo[0]);
                    stock.put("stockType", stockInfo[1]);

                    allStocks.add(stock);
                }
            }


            if (allStocks != null && allStocks.size() > 0) {
                return allStocks;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
