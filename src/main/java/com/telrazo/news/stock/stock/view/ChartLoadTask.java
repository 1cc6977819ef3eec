package com.telrazo.news.stock.stock.view;

import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.stock.stock.protocol.BarRecord;
import com.telrazo.news.stock.stock.protocol.StockTypes;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Loads more day bars for the K-line chart after a fling past either end: a year before the first
 * bar (direction 0) or from the last bar up to today (direction 1). New bars are merged with the
 * held ones by date, and the chart is told to redraw.
 */
class ChartLoadTask implements Runnable {
    private static final String CYCLE_DAY = "5";

    final StockChartView view;

    ChartLoadTask(StockChartView view) {
        this.view = view;
    }

    @Override
    public void run() {
        StockTypes data = view.stockData;
        if (data == null || data.category == null || data.category.code == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String start;
        String end;
        try {
            Date selected = format.parse(String.valueOf(view.selectedId));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selected);
            if (view.direction == 0) {
                end = format.format(selected);
                calendar.add(Calendar.YEAR, -1);
                start = format.format(calendar.getTime());
            } else {
                start = format.format(selected);
                end = format.format(new Date());
            }
        } catch (java.text.ParseException e) {
            return;
        }
        String response = new GetStockService().getKline("getkline", data.category.code,
                String.valueOf(data.category.market), start, end, CYCLE_DAY, "1");
        if (StringUtils.isBlank(response)) {
            return;
        }
        TreeMap<Integer, BarRecord> merged = new TreeMap<Integer, BarRecord>();
        if (data.ticks != null) {
            for (BarRecord bar : data.ticks) {
                merged.put(bar.date, bar);
            }
        }
        try {
            JSONArray array = new JSONObject(response).getJSONArray("KLine");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                BarRecord bar = new BarRecord();
                bar.open = (float) item.getDouble("open");
                bar.high = (float) item.getDouble("high");
                bar.low = (float) item.getDouble("low");
                bar.close = (float) item.getDouble("close");
                bar.date = item.getInt("tradeDay");
                bar.volume = item.optDouble("volume", 0);
                bar.amount = item.optDouble("value", 0);
                merged.put(bar.date, bar);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The map is ordered by date, so the bars come out oldest first.
        data.ticks = merged.values().toArray(new BarRecord[merged.size()]);
        view.handler.sendEmptyMessage(0);
    }
}
