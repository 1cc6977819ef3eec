package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.base.MyShouCangListAdapter;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.database.DBShouCangNewsListManage;
import com.telrazo.news.util.my.CbnFunctionUtil;

import java.util.LinkedList;

/**
 * The saved articles (table shoucangnewslist). A row opens the article by its type; a long press
 * offers to remove it.
 */
public class MyShouCangActivity extends BaseActivity {

	private final LinkedList<CbnNews> shoucangList = new LinkedList<CbnNews>();
	private MyShouCangListAdapter adapter;
	private TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(this);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = new TextView(this);
		title.setText("我的收藏");
		title.setTextSize(18);
		bar.addView(back);
		bar.addView(title);
		root.addView(bar);

		tvEmpty = new TextView(this);
		tvEmpty.setText("还没有收藏");
		tvEmpty.setVisibility(View.GONE);
		root.addView(tvEmpty);

		ListView listView = new ListView(this);
		adapter = new MyShouCangListAdapter(this, shoucangList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CbnFunctionUtil.doJump(MyShouCangActivity.this, shoucangList.get(position).getNewsType(), position,
						shoucangList, 0);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(MyShouCangActivity.this).setMessage("删除这条收藏？")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DBShouCangNewsListManage.getInstance().delShouCang(MyShouCangActivity.this,
										shoucangList.get(position).getNewsID());
								load();
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	private void load() {
		shoucangList.clear();
		shoucangList.addAll(DBShouCangNewsListManage.getInstance().getShouCangNewss(this));
		adapter.notifyDataSetChanged();
		tvEmpty.setVisibility(shoucangList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
