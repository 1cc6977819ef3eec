/*
 * Shows the user's stored subscriptions. It converts each AtomCollects record from the local store
 * into a NewsAtomBean and displays them through NewsAtomAdapter. Clicking a row opens
 * CBNAtomActivity with that bean, and a long click asks whether to delete the subscription. The
 * list is filled in initViews and rebuilt in place on every onResume so that it tracks changes to
 * the store.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrazo.greendao.AtomCollects;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.view.adpter.NewsAtomAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”个人中，“我的订阅”内容展示
 */

public class CBNMeSubscriptionActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView;
    /**
     * Shared with adapter; onResume refills it in place so that notifyDataSetChanged is enough to
     * redraw.
     */
    List<NewsAtomBean> atomList;
    NewsAtomAdapter adapter;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_me_subscription_activity);
        initTitleBar();
        showRightText("我的订阅");
        listView = (ListView) findViewById(R.id.cbn_me_subscription_list);
        atomList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // Each stored record's fields are copied one by one into a new bean, with the atom id
        // narrowed to int by a cast.
        List<AtomCollects> tempList = DaoProvider.getAtomCollectsStore().loadAll();
        for(int i = 0; i < tempList.size(); i++){
            NewsAtomBean tmp = new NewsAtomBean();
            tmp.setAtomID((int) tempList.get(i).getAtomID());
            tmp.setAtomType(tempList.get(i).getAtomType());
            tmp.setAtomName(tempList.get(i).getAtomName());
            tmp.setAtomDesc(tempList.get(i).getAtomDesc());
            tmp.setAtomLogo(tempList.get(i).getAtomLogo());
            tmp.setEnglishName(tempList.get(i).getEnglishName());
            tmp.setAtomNotice(tempList.get(i).getAtomNotice());
            atomList.add(tmp);
        }

        adapter = new NewsAtomAdapter(this, atomList);
        listView.setAdapter(adapter);
        // The empty view is shown automatically by ListView whenever atomList has no items.
        listView.setEmptyView(findViewById(R.id.cbn_me_subscription_empty));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onLeftClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, CBNAtomActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean is passed as a Serializable extra under the key "newsAtomBean" for the
        // next screen to read.
        bundle.putSerializable("newsAtomBean", atomList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a resume from appending a second copy of the records already in the
        // list.
        atomList.clear();
        List<AtomCollects> tempList = DaoProvider.getAtomCollectsStore().loadAll();
        for(int i = 0; i < tempList.size(); i++){
            NewsAtomBean tmp = new NewsAtomBean();
            tmp.setAtomID((int) tempList.get(i).getAtomID());
            tmp.setAtomType(tempList.get(i).getAtomType());
            tmp.setAtomName(tempList.get(i).getAtomName());
            tmp.setAtomDesc(tempList.get(i).getAtomDesc());
            tmp.setAtomLogo(tempList.get(i).getAtomLogo());
            tmp.setEnglishName(tempList.get(i).getEnglishName());
            tmp.setAtomNotice(tempList.get(i).getAtomNotice());
            atomList.add(tmp);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog shows the subscription name; SubscriptionDeleteListener handles confirmation
        // with the row position.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("删除")
                .setMessage(atomList.get(position).getAtomName())
                .setPositiveButton("确定", new SubscriptionDeleteListener(this, position))
                .setNegativeButton("取消", null).create();
        dialog.show();
        return true;
    }
}
