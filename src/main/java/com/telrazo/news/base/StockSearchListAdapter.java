/*
 * Shows stock search results, each row with a code and name plus either an add button or a marker
 * that the stock is already a favorite. Favorite status comes from a linear search of favStockList
 * by stock code on every getView. Tapping add stores the stock in the "gupiao" preferences and,
 * when a user is logged in, starts AddFavStockFromServer. That task adds the stock on the server
 * and reloads the user's favorites; on success it appends the stock to favStockList so the row
 * redraws with the marker. The reloaded list is also saved as text in the "userconfig" preferences
 * under the user id.
 */
package com.telrazo.news.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.net.service.FavStockService;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.protocol.StockCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockSearchListAdapter extends BaseAdapter {
    private LayoutInflater myInflater = null;
    private Context context = null;
    List<StockCode> listItem = new ArrayList<StockCode>();
    private BaseActivity activity;

    /**
     * 收藏股票列表
     */
    private List<Map<String, String>> favStockList;
    /**
     * 显示行
     */
    private int resource;

    SharedPreferencesHelper userconfig;

    public StockSearchListAdapter(Context context, BaseActivity activity, List<StockCode> list, int resource,
                                  List<Map<String, String>> favStockList) {
        // Items are copied into the adapter's own ArrayList, so later edits to the caller's list
        // do not reach the adapter until setList is called.
        this.listItem.addAll(list);
        this.context = context;
        this.activity = activity;
        this.resource = resource;
        this.favStockList = favStockList;
        // This wraps the "userconfig" preferences file, which AddFavStockFromServer writes the
        // saved favorites string through.
        userconfig = new SharedPreferencesHelper(activity, "userconfig");
        myInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the contents in place, keeping the same list instance; running add tasks keep the
     * stock they were started with.
     */
    public void setList(List<StockCode> data) {
        listItem.clear();
        listItem.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The reference is stored and the list redraws, so each row's add button or marker is
     * recomputed against the new list.
     */
    public void setFavList(List<Map<String, String>> list) {
        favStockList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder myViewHolder;

        // Every row uses the single layout given as resource, so any recycled view can be reused.
        if (null == convertView) {
            convertView = myInflater.inflate(resource, null);
            myViewHolder = new ViewHolder();
            myViewHolder.stockcode = (TextView) convertView.findViewById(R.id.stockcode);
            myViewHolder.stockname = (TextView) convertView.findViewById(R.id.stockname);
            myViewHolder.stockadd = (ImageView) convertView.findViewById(R.id.stockadd);
            myViewHolder.stockflag = (ImageView) convertView.findViewById(R.id.stockflag);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }

        final StockCode item = (StockCode) listItem.get(position);

        myViewHolder.stockcode.setText(item.stockCode);
        myViewHolder.stockname.setText(item.stockName);

        // 判断是否已经在自选股票中
        int idx = FindFavStock(item.stockCode);

        // Exactly one of the two icons is visible: the marker for favorites and the add button
        // otherwise. Both are set on every bind because a recycled row may still carry the other
        // state.
        if (idx >= 0) {
            myViewHolder.stockadd.setVisibility(View.GONE);
            myViewHolder.stockflag.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.stockadd.setVisibility(View.VISIBLE);
            myViewHolder.stockflag.setVisibility(View.GONE);
        }

        final int pos = position;
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a tap acts on the stock now shown.
        myViewHolder.stockadd.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The stock is written to the "gupiao" preferences before the login check, so it
                // is saved even when the add is refused; commit writes synchronously on the main
                // thread.
                SharedPreferences sharedPreferences = context.getSharedPreferences("gupiao", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putInt("marketType", item.marketType);
                editor.putString("stockCode", item.stockCode);
                editor.putString("stockName", item.stockName);
                editor.putString("stockPy", item.stockPy);
                editor.commit();
                if (MyConstant.USERINFO == null) {
                    Toast.makeText(context, "您尚未登录，请先登录再添加", Toast.LENGTH_SHORT).show();
                } else {
                    // The task receives pos and reads the stock from listItem when it is created.
                    new AddFavStockFromServer(pos).execute("");
                }

            }
        });
        return convertView;
    }

    private void loadMyStock() {
        activity.loadingShow();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                try {
                    MyApp.mystockEngine.listMyStock = MyApp.mystockEngine
                            .RequestGetFavStockListByUID(MyApp.userEngine.userid + "");
                } catch (Exception error) {

                }
                Message msg = new Message();
                msg.what = 264;
                mMyStockHandler.sendMessage(msg);
            }
        }).start();

    }

    private Handler mMyStockHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 264:
                    activity.loadingHide();
                    notifyDataSetChanged();
                    break;
            }
        }

    };

    public class ViewHolder {
        public TextView stockcode;
        public TextView stockname;
        public ImageView stockadd;
        public ImageView stockflag;
    }

    /**
     * 判断stock是否在自选股里
     *
     * @param stockcode
     * @return 在自选股里,返回下标; 如果不在自选股里那么返回-1
     */
    public int FindFavStock(String stockcode) {
        // A null or empty code, or a null or empty favorites list, returns -1 without looping.
        // Otherwise the first map whose "stockCode" equals the code wins; for example, a match in
        // the second map returns 1.
        if (stockcode == null || stockcode.length() < 1 || favStockList == null || favStockList.size() < 1) {
            return -1;
        }
        int idx = -1;
        for (int i = 0; i < favStockList.size(); i++) {
            if (stockcode.equals(favStockList.get(i).get("stockCode"))) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * 向服务器添加自选股并获取最新的自选股列表
     */
    private class AddFavStockFromServer extends AsyncTask<String, Integer, List<Map<String, String>>> {
        int pos;
        StockCode item;

        public AddFavStockFromServer(int pos) {
            super();
            this.pos = pos;
            // The item is captured on the main thread when the task is created, and both
            // doInBackground and onPostExecute use this reference.
            this.item = listItem.get(pos);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading indicator shown here is hidden in onPostExecute on both the success and
            // failure paths.
            activity.loadingShow();
        }

        @Override
        protected List<Map<String, String>> doInBackground(String... params) {

            List<Map<String, String>> listFavStock = null;
            FavStockService addFavStockService = new FavStockService();

            // Only a result code of "1" counts as success; any other code leaves the result null,
            // which onPostExecute reports as a failure.
            String resultCode = addFavStockService.addFavStockService("createstock",
                    MyConstant.USERINFO.getUSERID() + "", item.marketType + "", item.stockCode);

            if ("1".equals(resultCode)) {
                listFavStock = new ArrayList<Map<String, String>>();
                // The list is reloaded from the server so that the saved string built in
                // onPostExecute reflects the server's full set.
                listFavStock = addFavStockService.getFavStockListService("stocklist", MyConstant.USERINFO.getUSERID());
            }
            return listFavStock;
        }

        @Override
        protected void onPostExecute(List<Map<String, String>> result) {
            super.onPostExecute(result);
            activity.loadingHide();
            if (null != result) {
                // The local entry carries only marketType and stockCode, which is enough for
                // FindFavStock to match it; setFavList then redraws the rows.
                Map<String, String> map = new HashMap<String, String>();
                map.put("marketType", item.marketType + "");
                map.put("stockCode", item.stockCode);
                favStockList.add(map);
                setFavList(favStockList);

                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                String str = "";
                // Entries are joined as code=type, separated by "|" with no trailing separator;
                // for example, codes A and B with types 1 and 2 give "A=1|B=2".
                for (int i = 0; i < result.size(); i++) {
                    if (i == result.size() - 1) {
                        str += result.get(i).get("stockCode") + "=";
                        str += result.get(i).get("stockType");
                    } else {
                        str += result.get(i).get("stockCode") + "=";
                        str += result.get(i).get("stockType") + "|";
                    }
                }
                // The string is stored with the logged-in user's id as its key.
                userconfig.putString(MyConstant.USERINFO.getUSERID(), str);

            } else {
                Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();

            }

        }
    }
}
