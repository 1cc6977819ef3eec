/*
 * Lists news items for one editor signature in a pull-to-refresh list, paging through
 * NewsListBySignatureModelImpl at 25 items per request. initData builds the list and the model,
 * and initViews reads the signature from the "editor_info" extra and issues the first page-1 load.
 * Each result arrives in onSuccess tagged REFRESH or LOAD_MORE. A refresh rebuilds newsList with a
 * synthetic header entry built from the signature, and a load-more appends. page is shared state:
 * a() resets it to 1, b() increments it, and onError steps it back after a failed load-more.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.modle.GetNewsListBySignatureModle;
import com.telrazo.news.modle.modleimpl.NewsListBySignatureModelImpl;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.view.adpter.NewsAdapter2;

import java.util.ArrayList;
import java.util.List;

public class CBNNewsEditorNewsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.a,GetNewsListBySignatureModle.onGetNewsListBySignatureListener {
    /**
     * Action tags passed to the model and handed back in onSuccess and onError, to tell a full
     * reload from an appended page.
     */
    private static final int LOAD_MORE = 0;
    private static final int REFRESH = 1;

    private PullToRefreshListView listView;
    private List<News> newsList;
    private NewsListBySignatureModelImpl newsModel;
    private NewsAdapter2 adapter;
    /**
     * Number of the last requested page, starting at 1.
     */
    private int page;
    private int signatureId =0;
    private NewsEntity.Signatures signature;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_news_editor_list_news);
        initTitleBar();
        listView = (PullToRefreshListView) findViewById(R.id.listview_cbn_editor_news_list);
        listView.b(true);
        listView.c(false);
        ((ListView)listView.f()).setOnItemClickListener(this);
        listView.a(this);
        updateRefreshTime();
        newsModel =new NewsListBySignatureModelImpl();
        page = 1;
    }

    private void updateRefreshTime() {
        String label = DateUtil.getCurrentTime();
        listView.a(label);
    }

    private void stopRefreshing() {
        dismissLoadingView();
        listView.d();
        listView.e();
    }

    /**
     * Relies on listView and newsModel created in initData. The first load is tagged REFRESH, so
     * its result also inserts the signature header at index 0.
     */
    @Override
    protected void initViews() {
        newsList = new ArrayList<>();
        signature = (NewsEntity.Signatures)getIntent().getSerializableExtra("editor_info");
        signatureId = signature.getSignatureID();
        adapter = new NewsAdapter2(context, newsList);
        ((ListView)listView.f()).setAdapter(adapter);
        ((ListView)listView.f()).setOnItemClickListener(this);
        newsModel.loadNewsListBySignature(signatureId,25,page,REFRESH,this);
        stopRefreshing();
    }

    @Override
    protected void onLeftClick() {

    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index 0 is skipped because after a refresh that slot holds the synthetic signature
        // entry, not a real article. Other positions index newsList directly.
        if (position!=0){
            try {
                NewsNavigator.openNewsDetail(context, newsList.get(position));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        // Restarts from page 1 and reloads as REFRESH, so the whole list is replaced when the
        // results arrive.
        page = 1;
        listView.c(false);
        newsModel.loadNewsListBySignature(signatureId,25,page,REFRESH,this);
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        // The increment happens before the request, so a failure has to be undone in onError.
        page++;
        newsModel.loadNewsListBySignature(signatureId,25,page,LOAD_MORE,this);
        LogUtil2.log("onPullUpToRefresh");
    }


    @Override
    public void onSuccess(List<News> otherNewsList, int action) {
        try {
            stopRefreshing();
            if (action == REFRESH) {
                newsList.clear();
                // The header entry of type 50 carries the signature's name as author, its avatar
                // as thumbnail and its memo as title. With 25 results, newsList ends up with 26
                // entries.
                News signaturenews = new News();
                signaturenews.setNewsType(50);
                signaturenews.setNewsAuthor(signature.getSignatureName());
                signaturenews.setNewsThumbs(signature.getSignatureAvatar());
                signaturenews.setNewsTitle(signature.getSignatureMemo());
                newsList.add(signaturenews);
                for (int i = 0; i < otherNewsList.size(); i++) {
                    newsList.add(otherNewsList.get(i));
                }
                // Creates the adapter only if none exists; otherwise the same list is handed back
                // and the adapter is notified.
                if (adapter == null) {
                    adapter = new NewsAdapter2(context,newsList);
                    ((ListView)listView.f()).setAdapter(adapter);
                } else {
                    adapter.setNewsList(newsList);
                    adapter.notifyDataSetChanged();
                }

            } else if (action == LOAD_MORE) {
                // Appends without checking for duplicates.
                for (int k = 0; k < otherNewsList.size(); k++) {
                    newsList.add(otherNewsList.get(k));
                }
                if (adapter == null) {
                    adapter = new NewsAdapter2(context,newsList);
                    ((ListView)listView.f()).setAdapter(adapter);
                } else {
                    adapter.setNewsList(newsList);
                    adapter.notifyDataSetChanged();
                }
            }
            updateRefreshTime();
            listView.b(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int action) {
        try {
            stopRefreshing();
            // Only a failed load-more rolls page back. If page 3 fails, page returns to 2, so the
            // next b() asks for page 3 again. A failed refresh leaves page at 1.
            if (action == LOAD_MORE && page > 1) {
                page--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
