/*
 * Renders stock quotes held as string maps, reading the keys stockName, stockCode, close,
 * updownper, updown and color. Rows are reused through a StockViewHolder kept in the view tag. The
 * constructor casts the context to Activity, so it must be given an Activity. setStocks swaps the
 * list and refreshes the view, while direct writes to the public stocks field do not trigger a
 * refresh.
 */
package com.telrazo.news.view.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.stock.constant.ChannelTabs;

import java.util.List;
import java.util.Map;

public class StockListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Public and replaceable directly, but only setStocks also calls notifyDataSetChanged.
	 */
	public List<Map<String, String>> stocks;
	
	public StockListAdapter(Context context, List<Map<String, String>> stocks) {
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		this.stocks = stocks;
		
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list, no row is built and null is returned.
		if (getCount()==0) {
			return null;
		}else {
				// A recycled view is reused only if its tag is a StockViewHolder. New rows get
				// ChannelTabs.tabTypeface on all five text views once, at creation, so rebinding
				// does not set it again.
				if (convertView == null || !convertView.getTag().getClass().equals(StockViewHolder.class)) {
				convertView = inflater.inflate(R.layout.cbn_item_my_fav_stocks, null);	
				StockViewHolder stockViewHolder = new StockViewHolder();
				stockViewHolder.nameView = (TextView) convertView.findViewById(R.id.cbn_item_my_fav_stocks_name);
				stockViewHolder.nameView.setTypeface(ChannelTabs.tabTypeface);
				stockViewHolder.priceView = (TextView) convertView.findViewById(R.id.cbn_item_my_fav_stocks_num);
				stockViewHolder.priceView.setTypeface(ChannelTabs.tabTypeface);
				stockViewHolder.codeView =  (TextView) convertView.findViewById(R.id.cbn_item_my_fav_stocks_code);
				stockViewHolder.codeView.setTypeface(ChannelTabs.tabTypeface);
				stockViewHolder.percentView =  (TextView) convertView.findViewById(R.id.cbn_item_my_fav_stocks_per);
				stockViewHolder.percentView.setTypeface(ChannelTabs.tabTypeface);
				stockViewHolder.changeView =  (TextView) convertView.findViewById(R.id.cbn_item_my_fav_stocks_pertonum);
				stockViewHolder.changeView.setTypeface(ChannelTabs.tabTypeface);
				convertView.setTag(stockViewHolder);
				System.out.println("-------------------------");
			}
			
			StockViewHolder stockViewHolder = (StockViewHolder) convertView.getTag();
			stockViewHolder.nameView.setText(stocks.get(position).get("stockName"));
			stockViewHolder.codeView.setText(stocks.get(position).get("stockCode"));
			stockViewHolder.priceView.setText(stocks.get(position).get("close"));
			// The percent view gets updownper, while the change view below gets updown.
			stockViewHolder.percentView.setText(stocks.get(position).get("updownper"));
			
			// Only a color value of exactly "red" takes this branch; any other value, including a
			// missing key, falls through to green.
			if ("red".equals(stocks.get(position).get("color"))) {
				stockViewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.red));
				stockViewHolder.percentView.setTextColor(activity.getResources().getColor(R.color.red));
				stockViewHolder.changeView.setTextColor(activity.getResources().getColor(R.color.red));
				// For updown "1.25", color "red" shows "+1.25", while any other color shows "1.25"
				// as given, with no sign added.
				stockViewHolder.changeView.setText("+"+stocks.get(position).get("updown"));
			} else {
				stockViewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.green));
				stockViewHolder.percentView.setTextColor(activity.getResources().getColor(R.color.green));
				stockViewHolder.changeView.setTextColor(activity.getResources().getColor(R.color.green));
				stockViewHolder.changeView.setText(stocks.get(position).get("updown"));
			}
		}
		
		return convertView;
	}

	public void setStocks(List<Map<String, String>> stocks){
		this.stocks = stocks;
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's five text views so that recycled rows are rebound without lookups.
	 */
	private static class StockViewHolder{
        public TextView nameView;
        public TextView codeView;
        public TextView priceView;
        public TextView percentView;
        public TextView changeView;
    }
}
