// Stand-in server's routes for the article detail screen: the article's parts by kind, the
// columnist (atom), vote and question submission, and the quote snapshots of related stocks.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class DetailRoutes {

    /** The fields of an article that the detail bean (NewsEntity) reads from the news table. */
    static final String[] ENTITY_FIELDS = {"NewsID", "NewsType", "NewsTitle", "NewsNotes", "NewsThumbs", "NewsBody",
            "NewsSource", "NewsAuthor", "NewsAddons", "ChannelName", "CreateDate", "CreaterName", "Keywords", "ShareUrl",
            "LiveState", "LiveDate", "LiveLink", "VideoUrl", "AtomID", "IsPrivate"};
    static final String[] ATOM_FIELDS = {"AtomID", "AtomType", "AtomName", "EnglishName", "AtomLogo", "AtomDesc", "AtomNotice"};
    static final String[] QUOTE_FIELDS = {"stockCode", "secucode", "secuname", "marketType", "securityType", "state",
            "close", "previousClose", "upDown", "upDownPer", "open", "high", "low"};

    private DetailRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/handler/app/GetNewsCommonByNid.ashx", DetailRoutes::newsCommon);
        routes.put("/handler/app/GetAtom.ashx", DetailRoutes::atom);
        routes.put("/handler/app/SubmitVotes.ashx", DetailRoutes::submitVotes);
        routes.put("/handler/app/SubmitAsk.ashx", DetailRoutes::submitAsk);
        StandInServer.Route other = routes.get("/quotehandler/report");
        routes.put("/quotehandler/report", request -> "getQuoteSnap".equals(request.param("action", "")) || other == null
                ? quoteSnap(request) : other.answer(request));
    }

    private static Data data() {
        return StandInServer.data();
    }

    static JSONObject byId(String table, String key, int id) {
        for (JSONObject row : data().table(table)) {
            if (row.getIntValue(key) == id) {
                return row;
            }
        }
        return null;
    }

    static JSONArray part(JSONObject detail, String name) {
        JSONArray part = detail == null ? null : detail.getJSONArray(name);
        return part == null ? new JSONArray() : part;
    }

    /** One part of an article by kind (8 the article, 1 inner media, 2 relates, 4 asks, 5 lemmas, 6 tracks, 7 votes). */
    static StandInServer.Reply newsCommon(StandInServer.Request request) {
        String nid = request.param("nid", "");
        String type = request.param("type", "");
        if (!Routes.checked(request, nid + type)) {
            return StandInServer.Reply.status(403, "bad check");
        }
        int id = request.intParam("nid", 0);
        JSONObject news = byId("news", "NewsID", id);
        JSONObject detail = byId("details", "NewsID", id);
        List<JSONObject> out = new ArrayList<>();
        switch (request.intParam("type", 0)) {
            case 8:
                if (news != null) {
                    out.add(entity(news, detail));
                }
                break;
            case 1:
            case 2:
                for (Object ref : part(detail, request.intParam("type", 0) == 1 ? "Inners" : "Relates")) {
                    JSONObject row = byId("news", "NewsID", ((Number) ref).intValue());
                    if (row != null) {
                        out.add(Routes.fields(row, Routes.NEWS_FIELDS));
                    }
                }
                break;
            case 4:
                add(out, part(detail, "Asks"));
                break;
            case 5:
                add(out, part(detail, "Lemmas"));
                break;
            case 6:
                add(out, part(detail, "Tracks"));
                break;
            case 7:
                add(out, part(detail, "Votes"));
                break;
            default:
                return StandInServer.Reply.status(400, "unknown type");
        }
        return StandInServer.Reply.json(JSON.toJSONString(out));
    }

    static void add(List<JSONObject> out, JSONArray rows) {
        for (int i = 0; i < rows.size(); i++) {
            out.add(rows.getJSONObject(i));
        }
    }

    /** The article with its editors, related stocks and the count of each part. */
    static JSONObject entity(JSONObject news, JSONObject detail) {
        JSONObject out = Routes.fields(news, ENTITY_FIELDS);
        if (out.getIntValue("AtomID") == 0) {
            out.put("AtomID", atomOf(news.getIntValue("NewsID")));
        }
        JSONArray stocks = part(detail, "Stocks");
        out.put("Stocks", stocks.toJSONString());
        out.put("Signatures", part(detail, "Signatures"));
        out.put("CountInners", part(detail, "Inners").size());
        out.put("CountRelates", part(detail, "Relates").size());
        out.put("CountAsks", part(detail, "Asks").size());
        out.put("CountLemmas", part(detail, "Lemmas").size());
        out.put("CountTracks", part(detail, "Tracks").size());
        out.put("CountVotes", part(detail, "Votes").size());
        out.put("CountStocks", stocks.size());
        return out;
    }

    /** The columnist whose column holds the article, or 0. */
    static int atomOf(int newsId) {
        for (JSONObject atom : data().table("columnists")) {
            JSONArray ids = atom.getJSONArray("NewsIDs");
            if (ids != null && ids.contains(newsId)) {
                return atom.getIntValue("AtomID");
            }
        }
        return 0;
    }

    /** A columnist by id; the app sends the id under an empty parameter name. */
    static StandInServer.Reply atom(StandInServer.Request request) {
        String id = request.param("", "");
        if (!Routes.checked(request, id)) {
            return StandInServer.Reply.status(403, "bad check");
        }
        JSONObject atom = byId("columnists", "AtomID", request.intParam("", 0));
        if (atom == null) {
            return StandInServer.Reply.status(404, "no such atom");
        }
        return StandInServer.Reply.json(Routes.fields(atom, ATOM_FIELDS).toJSONString());
    }

    /** Counts one vote for each item id sent; "1" when all were found, else "0". */
    static StandInServer.Reply submitVotes(StandInServer.Request request) {
        String ids = request.param("ids", "");
        if (!Routes.checked(request, ids)) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> items = new ArrayList<>();
        for (String itemId : ids.split(",")) {
            JSONObject item = voteItem(itemId.trim());
            if (item == null) {
                return StandInServer.Reply.status(200, "0");
            }
            items.add(item);
        }
        synchronized (DetailRoutes.class) {
            for (JSONObject item : items) {
                item.put("ItemCount", item.getIntValue("ItemCount") + 1);
            }
        }
        return StandInServer.Reply.status(200, "1");
    }

    /** A vote item of an article or of a 7×24 entry, by id. */
    static JSONObject voteItem(String itemId) {
        List<JSONObject> details = new ArrayList<>(data().table("details"));
        details.addAll(data().table("live_details"));
        for (JSONObject detail : details) {
            for (Object vote : part(detail, "Votes")) {
                for (Object item : part((JSONObject) vote, "Items")) {
                    if (itemId.equals(((JSONObject) item).getString("ItemID"))) {
                        return (JSONObject) item;
                    }
                }
            }
        }
        return null;
    }

    /** Stores a reader's question under the article, unanswered; "1" when stored. */
    static StandInServer.Reply submitAsk(StandInServer.Request request) {
        String newsId = request.param("newsId", "");
        String content = request.param("content", "");
        if (!Routes.checked(request, newsId + request.param("userId", "") + request.param("userName", "")
                + request.param("avatar", "") + content)) {
            return StandInServer.Reply.status(403, "bad check");
        }
        int id = request.intParam("newsId", 0);
        if (content.trim().isEmpty() || byId("news", "NewsID", id) == null) {
            return StandInServer.Reply.status(200, "0");
        }
        synchronized (DetailRoutes.class) {
            JSONObject detail = byId("details", "NewsID", id);
            if (detail == null) {
                detail = new JSONObject(true);
                detail.put("NewsID", id);
                data().table("details").add(detail);
            }
            JSONArray asks = detail.getJSONArray("Asks");
            if (asks == null) {
                asks = new JSONArray();
                detail.put("Asks", asks);
            }
            JSONObject ask = new JSONObject(true);
            ask.put("AskID", asks.isEmpty() ? id * 100 + 1 : asks.getJSONObject(asks.size() - 1).getIntValue("AskID") + 1);
            ask.put("Asks", content);
            ask.put("AskUserName", request.param("userName", ""));
            ask.put("AskUserAvatar", request.param("avatar", ""));
            ask.put("AskDate", java.time.LocalDateTime.now().withNano(0).toString());
            ask.put("Answers", "");
            ask.put("AnswerDate", "");
            ask.put("ExpertName", "");
            ask.put("ExpertAvatar", "");
            asks.add(ask);
        }
        return StandInServer.Reply.status(200, "1");
    }

    /** Quote snapshots of the stocks asked for (codes and markets in the same order). */
    static StandInServer.Reply quoteSnap(StandInServer.Request request) {
        String action = request.param("action", "");
        String market = request.param("market", "");
        String codes = request.param("stockcode", "");
        if (!Routes.sha1((action + "_" + market + "_" + codes).toLowerCase()).equals(request.param("encrypt", ""))) {
            return StandInServer.Reply.status(403, "bad encrypt");
        }
        List<String> markets = Arrays.asList(market.split(","));
        String[] code = codes.split(",");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < code.length; i++) {
            for (JSONObject quote : data().table("detail_quotes")) {
                if (quote.getString("stockCode").equals(code[i]) && i < markets.size()
                        && quote.getString("marketType").equals(markets.get(i))) {
                    out.add(Routes.fields(quote, QUOTE_FIELDS));
                }
            }
        }
        return StandInServer.Reply.json(JSON.toJSONString(out));
    }
}
