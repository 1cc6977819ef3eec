/*
 * Lists the saved articles from the local favourites table. load rereads the whole table into
 * shoucangList and refreshes the adapter. It runs on every onResume and after each deletion, so
 * changes made in an opened article show on return. A row opens its article through
 * CbnFunctionUtil.doJump, which is passed the position and the whole list.
 */
package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrazo.news.R;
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

	/**
	 * Shared with the adapter and only ever refilled in place by load.
	 */
	private final LinkedList<CbnNews> shoucangList = new LinkedList<CbnNews>();
	private MyShouCangListAdapter adapter;
	private TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbn_myshoucang_activity);
		Button back = (Button) findViewById(R.id.leftButton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvEmpty = (TextView) findViewById(R.id.tvEmpty);

		ListView listView = (ListView) findViewById(R.id.lvList);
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
								// The item is removed by its news id, and the list is then reread
								// from the table instead of being edited in memory. The position
								// was captured when the dialog opened, so the list must not change
								// in between.
								DBShouCangNewsListManage.getInstance().delShouCang(MyShouCangActivity.this,
										shoucangList.get(position).getNewsID());
								load();
							}
						}).setNegativeButton("取消", null).show();
				// Returning true consumes the long press, so the normal click does not also open
				// the article.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume also gives the first display, because onCreate does not call
		// load itself.
		load();
	}

	private void load() {
		shoucangList.clear();
		shoucangList.addAll(DBShouCangNewsListManage.getInstance().getShouCangNewss(this));
		adapter.notifyDataSetChanged();
		tvEmpty.setVisibility(shoucangList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
