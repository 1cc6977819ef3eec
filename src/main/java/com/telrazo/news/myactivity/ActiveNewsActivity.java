/*
 * Shows a list of news items loaded once from the network. onCreate inflates the layout, and init
 * wires the back button and starts GetActiveNewsServer. That task's background step fills
 * activeNewsList, and its main-thread step calls setDate to bind the adapter and item clicks. If
 * the fetch yields null or an empty list, nothing is bound and the list stays empty. An item click
 * hands the whole activeNewsList and the tapped position to CbnFunctionUtil.doJump.
 */
package com.telrazo.news.myactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.base.ActiveNewsListAdapter;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.net.service.GetNewsListService;
import com.telrazo.news.util.my.CbnFunctionUtil;

import java.util.LinkedList;

public class ActiveNewsActivity extends BaseActivity {

    Button leftButton;
    private ListView mListView;
    private ActiveNewsListAdapter mAdapter;
    private LinkedList<CbnNews> activeNewsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbn_active_activity);
        init();
    }

    private void init(){
        leftButton = (Button) findViewById(R.id.leftButton);
        mListView = (ListView) findViewById(R.id.cbn_active_list);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });//返回按钮

        new GetActiveNewsServer().execute("");
    }

    private void setDate(LinkedList<CbnNews> list){

        //设置Adapter
        mAdapter = new ActiveNewsListAdapter(ActiveNewsActivity.this, list);

        mListView.setAdapter(mAdapter);
        mListView.setSelector(R.drawable.list_item_bg);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // list is the same object as activeNewsList, because onPostExecute passes that
                // field in, so this bounds check also guards the get on activeNewsList.
                if (position >= 0 && position < list.size()) {
                    CbnFunctionUtil.doJump(ActiveNewsActivity.this, activeNewsList.get(position).getNewsType(), position, activeNewsList, 11);
                }


            }

        });

    }
    private class GetActiveNewsServer extends AsyncTask<String,Integer,LinkedList<CbnNews>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LinkedList<CbnNews> doInBackground(String... strings) {
            // Writes the field from the background thread, and onPostExecute reads it after the
            // task finishes. This empty list is replaced at once by the service result on the next
            // line, which is cast to LinkedList.
            activeNewsList = new LinkedList<CbnNews>();
            GetNewsListService newsListService = new GetNewsListService();
            activeNewsList = (LinkedList<CbnNews>) newsListService.getPopoServiceNews("channellist", "30", "1", "303" );
            return activeNewsList;
        }

        @Override
        protected void onPostExecute(LinkedList<CbnNews> cbnNewses) {
            super.onPostExecute(cbnNewses);
            if (cbnNewses != null && cbnNewses.size() > 0){
                setDate(activeNewsList);
            }

        }
    }
}
