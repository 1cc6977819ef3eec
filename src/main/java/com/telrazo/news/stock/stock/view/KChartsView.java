package com.telrazo.news.stock.stock.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telrazo.news.stock.entity.OHLCEntity;
import com.telrazo.news.stock.stock.model.PriceBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-line chart of the quote screen. It draws like the base chart and takes its bars as
 * PriceBar items (without volume). The chart layout names this class, so it also serves the
 * screens that cast the view to the base chart.
 */
public class KChartsView extends com.telrazo.news.stock.view.KChartsView {

    public KChartsView(Context context) {
        super(context);
    }

    public KChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KChartsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKLineData(List<PriceBar> items) {
        List<OHLCEntity> data = new ArrayList<OHLCEntity>();
        if (items != null) {
            for (PriceBar bar : items) {
                data.add(new OHLCEntity(bar.getOpen(), bar.getHigh(), bar.getLow(), bar.getClose(), bar.getDate(), 0,
                        bar.getChange()));
            }
        }
        setOHLCData(data);
    }

    /** Lines written at the top left of the chart. */
    public void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        invalidate();
    }
}
