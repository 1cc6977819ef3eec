/*
 * Lists the user's saved news items from the local store, newest first by their last date.
 * Clicking a row opens its detail page, and a long click asks whether to delete it. The list is
 * loaded and sorted in initViews, then reloaded and re-sorted in place on every onResume. Because
 * the update happens in place, the adapter, which wraps the same list object, only needs
 * notifyDataSetChanged.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrazo.greendao.NewsCollects;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.utils.NewsNavigator;
import com.telrazo.news.view.adpter.NewsCollectsAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * “我的”个人中，“我的收藏”内容展示
 */

public class CBNMeCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView collectionListView;
    NewsCollectsAdapter adapter;
    /**
     * The list object shared with the adapter; onResume mutates it instead of replacing it so the
     * adapter keeps seeing the current data.
     */
    List<NewsCollects> collects = new ArrayList<>();
    private CollectionDataObserver dataObserver;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_me_collection_activity);
        initTitleBar();
        collectionListView=(ListView) findViewById(R.id.cbn_me_collection_collects_listview);
        collectionListView.setOnItemClickListener(this);
        collectionListView.setOnItemLongClickListener(this);
        collectionListView.setEmptyView(findViewById(R.id.cbn_me_collection_collects_empty));
        showRightText("我的收藏");
    }

    @Override
    protected void initViews() {
        collects.clear();
        // Replaces the field with the loadAll result, and the adapter created below wraps this
        // exact list. Later refreshes must use clear and addAll on it, not a new assignment, or
        // the adapter would keep showing the old list.
        collects = DaoProvider.getNewsCollectsStore().loadAll();
        DateComparator comparator = new DateComparator();
        Collections.sort(collects, comparator);
        adapter = new NewsCollectsAdapter(this, collects);
        collectionListView.setAdapter(adapter);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onLeftClick() {

    }

    //按最后日期从新到旧排序，日期解析失败的排在最后
    static class DateComparator implements Comparator{

        /**
         * Orders by parsed last date, newer before older, with unparseable dates after parseable
         * ones. For example, if lhs parses and rhs does not, the result is -1 and lhs sorts first.
         * If both fail to parse, they compare as equal.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            NewsCollects first = (NewsCollects) lhs;
            NewsCollects second = (NewsCollects) rhs;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date firstDate = parseDate(sdf, first.getLastDate());
            Date secondDate = parseDate(sdf, second.getLastDate());
            if (firstDate == null || secondDate == null) {
                // When exactly one date is null, the null side is made the larger one, which
                // pushes it toward the end of an ascending sort.
                return firstDate == secondDate ? 0 : (firstDate == null ? 1 : -1);
            }
            // The arguments are reversed so that later dates sort first.
            return secondDate.compareTo(firstDate);
        }

        /**
         * Returns null only on ParseException, which lets compare treat malformed text as "no
         * date".
         */
        private static Date parseDate(SimpleDateFormat sdf, String text) {
            try {
                return sdf.parse(text);
            } catch (ParseException pe) {
                return null;
            }
        }
    }

    /**
     * Reloads all saved items into the shared list and re-sorts it, so changes made elsewhere
     * appear on return. This relies on adapter having been set already.
     */
    @Override
    protected void onResume() {
        super.onResume();
        collects.clear();
        collects.addAll(DaoProvider.getNewsCollectsStore().loadAll());
        //既然是重新加载数据，也要将原来的数据排序
        DateComparator comparator = new DateComparator();
        Collections.sort(collects, comparator);
        adapter.notifyDataSetChanged();
        // The null check registers the observer once, however many times the activity resumes.
        if (dataObserver == null) {
            dataObserver = new CollectionDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
        }
    }

    //跳转内容详情界面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes collects directly, which matches the rows because the adapter
        // shows this same sorted list.
        NewsNavigator.openNewsDetailByType(this,
                collects.get(position).getNewsType(), (int) collects.get(position).getNewsID());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The actual deletion is left to CollectionDeleteListener, which receives the row
        // position. Cancelling does nothing.
        AlertDialog dialog=new AlertDialog.Builder(this)
                .setTitle("删除")
                .setMessage(collects.get(position).getNewsTitle())
                .setPositiveButton("确定", new CollectionDeleteListener(this, position))
                .setNegativeButton("取消",null).create();
        dialog.show();
        return true;
    }
}
