// Stand-in server's routes for the stock screens: the quote service (/quotehandler/report: quotes
// by code list, intraday minutes, K-lines by cycle, stock search), the F10 service (/cloud/report)
// and the trade service's favourite stocks (/simulatetrade/simulate lists them, /simulatetrade/oper
// adds and deletes), from stocks.json and stock_portfolios.json.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StockRoutes {

    static final String REPORT = "/quotehandler/report";
    /** The secret the quote and F10 clients append to the signed values (the code's placeholder). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** The fields of a quote row that the quote parsers read, besides code and stockName. */
    static final String[] QUOTE_FIELDS = {"ah", "al", "averageAskPrice", "averageBidPrice", "cdp", "close",
            "close15UpDownPer", "currVolume", "dkph", "dthl", "dtzs", "duoKong", "floatShareValue", "high",
            "innerVolume", "kthb", "ktzs", "liangBi", "low", "nl", "numTrades", "open", "open15UpDownPer",
            "outerVolume", "peRatio", "perCentage5", "preClose", "shouBi", "totalAskVolume", "totalBidVolume",
            "totalValue", "turnOver", "upDown", "upDownPer", "value", "volume", "weiBi", "zhenFu"};
    static final String[] MINUTE_FIELDS = {"minute", "price", "averageprice", "value", "volume", "index1", "curValue",
            "curVolume"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private StockRoutes() {
    }

    /**
     * The quote path answers the actions of the stock screens; any other action (getQuoteSnap of
     * the article's related stocks) goes on to the route registered for the path before.
     */
    static void register(Map<String, StandInServer.Route> routes) {
        StandInServer.Route other = routes.get(REPORT);
        routes.put(REPORT, request -> {
            switch (request.param("action", "")) {
                case "GetStockReportListByCodeList":
                    return reports(request);
                case "getrtmin":
                    return minutes(request);
                case "getkline":
                    return kline(request);
                case "getstockinfo":
                    return search(request);
                default:
                    return other == null ? StandInServer.Reply.status(404, "no such action") : other.answer(request);
            }
        });
        routes.put("/cloud/report", StockRoutes::f10);
        routes.put("/simulatetrade/simulate", StockRoutes::portfolio);
        routes.put("/simulatetrade/oper", StockRoutes::adjustPortfolio);
    }

    private static Data data() {
        return StandInServer.data();
    }

    /**
     * The values of the named parameters ordered by name and joined with "_": the text whose sha1
     * the app sends as `encrypt`. Names are given as the app signs them, "name=param" where the
     * parameter is sent under another name.
     */
    static String signed(StandInServer.Request request, String... names) {
        List<String> sorted = new ArrayList<>(Arrays.asList(names));
        Collections.sort(sorted, (a, b) -> a.split("=")[0].compareTo(b.split("=")[0]));
        StringBuilder text = new StringBuilder();
        for (String name : sorted) {
            String[] pair = name.split("=");
            text.append(text.length() == 0 ? "" : "_").append(request.param(pair[pair.length - 1], ""));
        }
        return text.toString();
    }

    /** The trade and market clients: sha1 of the lowercased values. */
    static boolean plainSigned(StandInServer.Request request, String... names) {
        return Routes.sha1(signed(request, names).toLowerCase(Locale.ROOT)).equals(request.param("encrypt", ""));
    }

    /** The quote and F10 clients: sha1 of the values followed by "_" and the secret. */
    static boolean keySigned(StandInServer.Request request, String... names) {
        return Routes.sha1(signed(request, names) + "_" + SIGN_KEY).equals(request.param("encrypt", ""));
    }

    static JSONObject stock(String market, String code) {
        for (JSONObject row : data().table("stocks")) {
            if (row.getString("code").equals(code) && row.getString("market").equals(market)) {
                return row;
            }
        }
        return null;
    }

    /** The latest trading day (a weekday) up to today: the day of the stored quote and minutes. */
    static LocalDate lastTradingDay() {
        LocalDate day = LocalDate.now();
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.minusDays(1);
        }
        return day;
    }

    /** The stored day bars with their dates: the last one is the latest trading day, the others weekdays before it. */
    static List<JSONObject> dayBars(JSONObject stock) {
        JSONArray days = stock.getJSONArray("days");
        List<JSONObject> bars = new ArrayList<>();
        LocalDate day = lastTradingDay();
        for (int i = days.size() - 1; i >= 0; i--) {
            JSONArray d = days.getJSONArray(i);
            JSONObject bar = new JSONObject(true);
            bar.put("open", d.getDouble(0));
            bar.put("high", d.getDouble(1));
            bar.put("low", d.getDouble(2));
            bar.put("close", d.getDouble(3));
            bar.put("volume", d.getLong(4));
            bar.put("value", d.getDouble(5));
            bar.put("tradeDay", Integer.parseInt(day.format(DAY)));
            bars.add(0, bar);
            do {
                day = day.minusDays(1);
            } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return bars;
    }

    /** Quotes of the codes asked for (parallel market and code lists), in the order asked, those the data holds. */
    static StandInServer.Reply reports(StandInServer.Request request) {
        String[] names = {"action", "market", "stockcode"};
        if (!plainSigned(request, names) && !keySigned(request, names)) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        String[] markets = request.param("market", "").split(",");
        String[] codes = request.param("stockcode", "").split(",");
        JSONArray out = new JSONArray();
        for (int i = 0; i < codes.length && i < markets.length; i++) {
            JSONObject stock = stock(markets[i], codes[i]);
            if (stock == null) {
                continue;
            }
            JSONObject report = Routes.fields(stock.getJSONObject("quote"), QUOTE_FIELDS);
            report.put("code", stock.getString("code"));
            report.put("stockName", stock.getString("name"));
            report.put("tradeDate", Integer.parseInt(lastTradingDay().format(DAY)));
            // the favourite list's parser also reads a field under an empty name
            report.put("", "");
            JSONObject item = new JSONObject();
            item.put("StockReport", report);
            out.add(item);
        }
        return StandInServer.Reply.json(out.toJSONString());
    }

    /** The intraday minutes of one stock from startTime to endTime (HHmm). */
    static StandInServer.Reply minutes(StandInServer.Request request) {
        if (!keySigned(request, "action", "market", "stockcode", "startTime", "endTime")) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        JSONObject stock = stock(request.param("market", ""), request.param("stockcode", ""));
        int from = request.intParam("startTime", 0);
        int to = request.intParam("endTime", 2400);
        JSONArray out = new JSONArray();
        if (stock != null) {
            int day = Integer.parseInt(lastTradingDay().format(DAY));
            for (Object m : stock.getJSONArray("minutes")) {
                JSONObject minute = (JSONObject) m;
                if (minute.getIntValue("minute") >= from && minute.getIntValue("minute") <= to) {
                    JSONObject point = Routes.fields(minute, MINUTE_FIELDS);
                    point.put("tradeDate", day);
                    out.add(point);
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("RTMin", out);
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /**
     * K-line bars of one stock between startdate and enddate (yyyyMMdd) by cycle: 5 day, 6 week,
     * 7 month (the days of a week or month joined into one bar), newest first.
     */
    static StandInServer.Reply kline(StandInServer.Request request) {
        if (!keySigned(request, "action", "stockcode", "market", "startdate", "enddate", "cycle", "adj")) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        int cycle = request.intParam("cycle", 0);
        if (cycle < 5 || cycle > 7) {
            return StandInServer.Reply.status(400, "bad cycle");
        }
        JSONObject stock = stock(request.param("market", ""), request.param("stockcode", ""));
        int from = request.intParam("startdate", 0);
        int to = request.intParam("enddate", Integer.MAX_VALUE);
        Map<Integer, JSONObject> bars = new LinkedHashMap<>();
        if (stock != null) {
            for (JSONObject day : dayBars(stock)) {
                int date = day.getIntValue("tradeDay");
                if (date < from || date > to) {
                    continue;
                }
                LocalDate d = LocalDate.parse(String.valueOf(date), DAY);
                int period = cycle == 5 ? date : cycle == 6
                        ? d.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                        : d.getYear() * 100 + d.getMonthValue();
                JSONObject bar = bars.get(period);
                if (bar == null) {
                    bars.put(period, (JSONObject) day.clone());
                } else {
                    bar.put("high", Math.max(bar.getDoubleValue("high"), day.getDoubleValue("high")));
                    bar.put("low", Math.min(bar.getDoubleValue("low"), day.getDoubleValue("low")));
                    bar.put("close", day.getDoubleValue("close"));
                    bar.put("volume", bar.getLongValue("volume") + day.getLongValue("volume"));
                    bar.put("value", Math.round((bar.getDoubleValue("value") + day.getDoubleValue("value")) * 100) / 100.0);
                    bar.put("tradeDay", date);
                }
            }
        }
        List<JSONObject> out = new ArrayList<>(bars.values());
        Collections.reverse(out);
        JSONObject reply = new JSONObject();
        reply.put("KLine", out);
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /** Stocks whose code contains the key, whose short name starts with it or whose name contains it, up to count. */
    static StandInServer.Reply search(StandInServer.Request request) {
        if (!keySigned(request, "action", "key", "count")) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        String key = request.param("key", "").trim().toLowerCase(Locale.ROOT);
        int count = request.intParam("count", 10);
        JSONArray out = new JSONArray();
        for (JSONObject row : data().table("stocks")) {
            if (out.size() >= count || key.isEmpty()) {
                break;
            }
            if (row.getString("code").contains(key) || row.getString("shortName").startsWith(key)
                    || row.getString("name").contains(key)) {
                JSONObject item = new JSONObject(true);
                item.put("market", row.getString("market"));
                item.put("shortName", row.getString("shortName"));
                item.put("stockCode", row.getString("code"));
                item.put("stockName", row.getString("name"));
                out.add(item);
            }
        }
        return StandInServer.Reply.json(out.toJSONString());
    }

    /** One F10 table (the action names it) of one stock; an empty array when the data holds none. */
    static StandInServer.Reply f10(StandInServer.Request request) {
        if (!keySigned(request, "action", "stockcode", "market")) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        JSONObject stock = stock(request.param("market", ""), request.param("stockcode", ""));
        JSONObject f10 = stock == null ? null : stock.getJSONObject("f10");
        JSONArray table = f10 == null ? null : f10.getJSONArray(request.param("action", ""));
        return StandInServer.Reply.json(table == null ? "[]" : table.toJSONString());
    }

    /** The trade service's answer: errNo "-1" is success. */
    static StandInServer.Reply trade(String errNo, Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("errNo", errNo);
        if (result != null) {
            reply.put("result", result);
        }
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /** The user's favourite stocks (stock_portfolios.json), in the order added. */
    static StandInServer.Reply portfolio(StandInServer.Request request) {
        if (!plainSigned(request, "action", "userid")) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        if (!"getportfolio".equals(request.param("action", ""))) {
            return trade("1", null);
        }
        String user = request.param("userid", "");
        JSONArray out = new JSONArray();
        synchronized (data()) {
            for (JSONObject row : data().table("stock_portfolios")) {
                if (row.getString("userid").equals(user)) {
                    JSONObject item = Routes.fields(row, "isdel", "market", "sectype", "secucode", "tradecode");
                    // the list's parser also reads a field under an empty name
                    item.put("", "");
                    out.add(item);
                }
            }
        }
        return trade("-1", out);
    }

    /**
     * Adds (Type 1) or deletes (Type 2) one favourite stock of the user. A stock the quote data
     * lacks, one already added or one not in the list is refused.
     */
    static StandInServer.Reply adjustPortfolio(StandInServer.Request request) {
        if (!plainSigned(request, "action", "userid", "stockcode", "market", "type=Type", "sectype=Sectype")) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        String user = request.param("userid", "");
        String code = request.param("stockcode", "");
        String market = request.param("market", "");
        if (!"Adjportfolio".equals(request.param("action", "")) || user.isEmpty()) {
            return trade("1", null);
        }
        synchronized (data()) {
            List<JSONObject> rows = data().table("stock_portfolios");
            JSONObject held = null;
            for (JSONObject row : rows) {
                if (row.getString("userid").equals(user) && row.getString("tradecode").equals(code)
                        && row.getString("market").equals(market)) {
                    held = row;
                }
            }
            switch (request.param("Type", "")) {
                case "1":
                    if (held != null || stock(market, code) == null) {
                        return trade("1", null);
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("userid", user);
                    row.put("market", Integer.parseInt(market));
                    row.put("sectype", request.param("Sectype", ""));
                    row.put("secucode", code);
                    row.put("tradecode", code);
                    row.put("isdel", 0);
                    rows.add(row);
                    return trade("-1", null);
                case "2":
                    if (held == null) {
                        return trade("1", null);
                    }
                    rows.remove(held);
                    return trade("-1", null);
                default:
                    return trade("1", null);
            }
        }
    }
}
