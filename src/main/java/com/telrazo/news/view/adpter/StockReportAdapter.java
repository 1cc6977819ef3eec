/*
 * Fills list rows with a stock's name, code, closing price, change and change percent, caching the
 * five text views in a holder stored as the row's tag. The sign of the change percent picks one
 * colour for the three number views. Each branch sets all three, so a recycled row never keeps an
 * old colour. Numbers are rounded to two decimals for display, and a state of "P" replaces them
 * with a fixed text.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.StockReport;

import java.util.List;

public class StockReportAdapter extends BaseAdapter {

    private Context              context;
    private List<StockReport>    beans;
	/**
	 * Created from the context each time a new row is inflated.
	 */
	private LayoutInflater       inflater;

    static class StockReportHolder {
        public TextView          secuNameView;
        public TextView          stockCodeView;
        public TextView          closeView;
        public TextView          upDownPerView;
        public TextView          upDownView;
    }

    public StockReportAdapter(Context context, List<StockReport> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final StockReport bean = beans.get(i);
        StockReportHolder holder;
        if(convertView==null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_news_details_news_stock_adpter,null);
            holder = new StockReportHolder();
            holder.secuNameView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_staock_adpter_secuname);
            holder.stockCodeView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_staock_adpter_stockCode);
            holder.closeView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_staock_adpter_close);
            holder.upDownPerView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_staock_adpter_upDownPer);
            holder.upDownView = (TextView)convertView.findViewById(R.id.cbn_news_details_news_staock_adpter_upDown);
            convertView.setTag(holder);
        }else {
            holder = (StockReportHolder) convertView.getTag();
        }
        // Above zero is red, exactly zero is black and below zero is green.
        if(bean.getUpDownPer()>0){
        	holder.closeView.setTextColor(context.getResources().getColor(R.color.red));
        	holder.upDownPerView.setTextColor(context.getResources().getColor(R.color.red));
        	holder.upDownView.setTextColor(context.getResources().getColor(R.color.red));
        }
        else if(bean.getUpDownPer()==0){
	        holder.closeView.setTextColor(context.getResources().getColor(R.color.black));
	    	holder.upDownPerView.setTextColor(context.getResources().getColor(R.color.black));
	    	holder.upDownView.setTextColor(context.getResources().getColor(R.color.black));			
		}
        else{
        	holder.closeView.setTextColor(context.getResources().getColor(R.color.green));
        	holder.upDownPerView.setTextColor(context.getResources().getColor(R.color.green));
        	holder.upDownView.setTextColor(context.getResources().getColor(R.color.green));
        }
        holder.secuNameView.setText(bean.getSecuname());
        holder.stockCodeView.setText(bean.getStockCode());
        // Rounding the value times 100 and then dividing by 100f keeps two decimals with no
        // trailing zeros. For example, 12.346 gives 1234.6, rounds to 1235 and shows "12.35",
        // while 12.3 shows "12.3".
        holder.closeView.setText(Math.round(bean.getClose()*100)/100f+"");
        // The change percent is stored as a fraction: 0.01234 times 10000 is 123.4, which rounds
        // to 123 and shows "1.23%".
        holder.upDownPerView.setText(Math.round(bean.getUpDownPer()*10000)/100f+"%");
        holder.upDownView.setText(Math.round(bean.getUpDown()*100)/100f+"");
        // 状态为"P"时显示停牌
        if("P".equalsIgnoreCase(bean.getState())){
        	holder.closeView.setText("停牌");
        	holder.upDownPerView.setText("停牌");
        	holder.upDownView.setText("停牌");
        }
        
        return convertView;
    }
}
