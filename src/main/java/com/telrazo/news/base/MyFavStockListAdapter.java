/*
 * Shows stock rows from string maps keyed "stockName", "stockCode", "close", "updownper", "updown"
 * and "color", with all five text views in MyConstant.typeFace01. The two change fields turn red
 * or green depending on "color". Rows are recycled through a ViewFavStockHolder tag, and setList
 * swaps the list and redraws. The class also implements View.OnClickListener, though its onClick
 * acts on no id.
 */
package com.telrazo.news.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.util.my.MyConstant;

import java.util.List;
import java.util.Map;

public class MyFavStockListAdapter extends BaseAdapter implements View.OnClickListener{
	private Activity activity;
	private LayoutInflater mInflater;
	public List<Map<String, String>> favStockList;

	public MyFavStockListAdapter(Context c, List<Map<String, String>> favStockList) {
		this.activity = (Activity) c;
		mInflater = LayoutInflater.from(c);
		this.favStockList = favStockList;
	}

	@Override
	public int getCount() {
		return favStockList.size();
	}

	@Override
	public Object getItem(int position) {
		return favStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getCount() == 0) {
			return null;
		}

		ViewFavStockHolder holder;
		// A recycled row is reused only when its tag is exactly a ViewFavStockHolder; anything
		// else is replaced by a freshly inflated row.
		if (convertView != null
				&& convertView.getTag().getClass() == ViewFavStockHolder.class) {
			holder = (ViewFavStockHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.cbn_myfavstock_item, null);
			holder = new ViewFavStockHolder();
			holder.stockName = (TextView) convertView
					.findViewById(R.id.cbn_myfavstock_name);
			// The typeface is set only here, when a row is first inflated. Recycled rows keep it,
			// so binding below need not set it again.
			holder.stockName.setTypeface(MyConstant.typeFace01);
			holder.stockClose = (TextView) convertView
					.findViewById(R.id.cbn_myfavstock_num);
			holder.stockClose.setTypeface(MyConstant.typeFace01);
			holder.stockCode = (TextView) convertView
					.findViewById(R.id.cbn_myfavstock_code);
			holder.stockCode.setTypeface(MyConstant.typeFace01);
			holder.stockPer = (TextView) convertView.findViewById(R.id.cbn_myfavstock_per);			holder.stockPer.setTypeface(MyConstant.typeFace01);			holder.stockPertonum = (TextView) convertView.findViewById(R.id.cbn_myfavstock_pertonum);			holder.stockPertonum.setTypeface(MyConstant.typeFace01);
			
			convertView.setTag(holder);
			
			System.out.println("-------------------------");
			
		}

		holder.stockName.setText(favStockList.get(position).get("stockName"));
		holder.stockCode.setText(favStockList.get(position).get("stockCode"));
		holder.stockClose.setText(favStockList.get(position).get("close"));
		holder.stockPer.setText(favStockList.get(position).get("updownper"));		//涨跌幅
		holder.stockPertonum.setText(favStockList.get(position).get("updown"));		//涨跌点数
		// Only the exact string "red" selects red; any other value, including a missing "color"
		// key, falls to green. The change percentage gets a background color, while the change
		// points get a text color.
		if("red".equals(favStockList.get(position).get("color"))){
			holder.stockPer.setBackgroundColor(activity.getResources().getColor(R.color.red));
			holder.stockPertonum.setTextColor(activity.getResources().getColor(R.color.red));
		}else{
			holder.stockPer.setBackgroundColor(activity.getResources().getColor(R.color.green));
			holder.stockPertonum.setTextColor(activity.getResources().getColor(R.color.green));
		}
		return convertView;

	}
	public void setList(List<Map<String, String>> list) {
		favStockList = list;
		notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		// Every id falls to the empty default branch, so a click does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}
}
