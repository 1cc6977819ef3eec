package com.telrazo.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.bean.Kline;
import com.telrazo.news.bean.StockReportNew;
import com.telrazo.news.net.service.GetStockService;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.protocol.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StandInServer;

/** The rules the older quote screens rest on: price digits and formats, the signed request, the chart data. */
@RunWith(RobolectricTestRunner.class)
public class StockRulesTest {

    @Test
    public void pricesHaveTheirTypesDigitsAndFormats() {
        // the type from market and code, and its digits: funds and B shares three, the rest two
        assertEquals(Stock.STOCK_TYPE_SHINDEX, Stock.getStockType(1, "000001"));
        assertEquals(Stock.STOCK_TYPE_SHA, Stock.getStockType(1, "600030"));
        assertEquals(Stock.STOCK_TYPE_SZINDEX, Stock.getStockType(2, "399006"));
        assertEquals(Stock.STOCK_TYPE_SZA, Stock.getStockType(2, "000776"));
        assertEquals(Stock.STOCK_TYPE_SZCY, Stock.getStockType(2, "300059"));
        assertEquals(2, Stock.calPriceUnit(Stock.getStockType(1, "600030")));
        assertEquals(3, Stock.calPriceUnit(Stock.getStockType(1, "900901")));
        assertEquals(3, Stock.calPriceUnit(Stock.getStockType(2, "150001")));
        // values with those digits, changes as percent of a fraction, marked with their sign
        assertEquals("25.32", DataUtil.convertValue(25.3166f, 2));
        assertEquals("0.865", DataUtil.convertValue(0.8654f, 3));
        assertEquals("-1.05", DataUtil.convertValue(-1.05f, 2, true));
        assertEquals("+2.06%", DataUtil.convertRange(0.0206f, true));
        assertEquals("-0.40%", DataUtil.convertRange(-0.004f, true));
        assertEquals("0.00%", DataUtil.convertRange(0f, false));
        // F10 share counts: in 万股 from ten thousand, whole shares below
        assertEquals("40000.00万股", DataUtil.getF10Circulation(400000000, 2));
        assertEquals("9999股", DataUtil.getF10Circulation(9999, 2));
        assertEquals("2.00", Util.format2doc("1.999"));
        assertEquals("n/a", Util.format2doc("n/a"));
    }

    @Test
    public void requestsAreSignedOverTheSortedNamesAndAWrongSignatureIsRefused() throws Exception {
        StandInServer.startOnce();
        // the names sort as written, capitals before small letters of the same place
        assertEquals(List.of("action", "endTime", "market", "startTime", "stockcode"),
                Util.mySort("action_market_stockcode_startTime_endTime"));
        assertEquals("a94a8fe5ccb19ba61c4c0873d391e987982fbbd3", Util.SHA1("test"));

        String minutes = new GetStockService().getRTmin("getrtmin", "1", "600030", "930", "1000");
        assertEquals(7, com.alibaba.fastjson.JSON.parseObject(minutes).getJSONArray("RTMin").size());

        // the same values signed in the order sent rather than sorted: the server refuses
        String url = "http://quote.api.example/quotehandler/report?action=getrtmin&market=1&stockcode=600030"
                + "&startTime=930&endTime=1000&source=android&encrypt="
                + Util.SHA1("getrtmin_1_600030_930_1000_YOUR_SIGN_KEY");
        assertEquals("", new HttpClientUtil().sendGet(url));
    }

    @Test
    public void theKLineIsStoredByCycleWithItsTradingDays() throws Exception {
        StandInServer.startOnce();
        JSONObject stock = null;
        for (JSONObject row : StandInServer.data().table("stocks")) {
            if ("000776".equals(row.getString("code"))) {
                stock = row;
            }
        }
        JSONArray days = stock.getJSONArray("days");
        String reply = new GetStockService().getKline("getkline", "000776", "2", "19900101", "20991231", "5", "1");
        StockUtil.parseJson(reply, "5", false);
        Kline[] bars = StockReportNew.getInstance().getdKlines();
        assertEquals(days.size(), bars.length);
        // the server answers newest first; the dates are the trading days
        assertEquals(days.getJSONArray(days.size() - 1).getDoubleValue(3), bars[0].getClose(), 1e-9);
        assertTrue(bars[0].getTradedate() > bars[1].getTradedate());
        assertTrue(bars[0].getTradedate() > 20000101);

        // the week bars go to their own series, the day bars stay
        StockUtil.parseJson(new GetStockService().getKline("getkline", "000776", "2", "19900101", "20991231", "6", "1"), "6", false);
        Kline[] weeks = StockReportNew.getInstance().getwKlines();
        assertTrue(bars == StockReportNew.getInstance().getdKlines());
        assertTrue(weeks.length < bars.length);
        double high = 0;
        for (Kline k : bars) {
            high = Math.max(high, k.getHigh());
        }
        double weekHigh = 0;
        for (Kline k : weeks) {
            weekHigh = Math.max(weekHigh, k.getHigh());
        }
        assertEquals(high, weekHigh, 1e-9);
        assertEquals(bars[0].getClose(), weeks[0].getClose(), 1e-9);
    }
}
