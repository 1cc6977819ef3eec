package com.telrazo.news.stock.stock.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telrazo.news.stock.stock.a.StockPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The intraday chart of the quote screen. It draws like the base chart and takes its minutes as
 * StockPoint items (index = minute, openValue = price, highValue = average price, weight = the
 * minute's volume). The chart layout names this class, so it also serves the screens that cast
 * the view to the base chart.
 */
public class TimesView extends com.telrazo.news.stock.view.TimesView {

    public TimesView(Context context) {
        super(context);
    }

    public TimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTimesData(List<StockPoint> items, double prevClose) {
        List<Point> data = new ArrayList<Point>();
        if (items != null) {
            for (StockPoint p : items) {
                data.add(new Point(p.getIndex(), p.getOpenValue(), p.getHighValue(), p.getWeight()));
            }
        }
        setPoints(data, prevClose);
    }
}
