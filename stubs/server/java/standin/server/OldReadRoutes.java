// Stand-in server's routes for the older version's reading: the app service's commands for one
// article in full (readnews), a topic's news (topiclist), the keyword search (search) and the
// videos related by keyword (relatevideo), from the same news data as the newer version's.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class OldReadRoutes {

    private OldReadRoutes() {
    }

    /** Chains on the app service: the commands here, any other goes on to the route before. */
    static void register(Map<String, StandInServer.Route> routes) {
        StandInServer.Route other = routes.get(OldRoutes.APP);
        routes.put(OldRoutes.APP, request -> {
            switch (request.param("command", "")) {
                case "readnews":
                    return readNews(request);
                case "topiclist":
                    return topicList(request);
                case "search":
                    return search(request);
                case "relatevideo":
                    return relateVideo(request);
                default:
                    return other == null ? StandInServer.Reply.status(404, "no such command") : other.answer(request);
            }
        });
    }

    private static Data data() {
        return StandInServer.data();
    }

    /** One news item in full by id: {News:{…, NewsBody}}; 404 when there is none. */
    static StandInServer.Reply readNews(StandInServer.Request request) {
        JSONObject row = DetailRoutes.byId("news", "NewsID", request.intParam("nid", 0));
        if (row == null) {
            return StandInServer.Reply.status(404, "no such news");
        }
        JSONObject news = OldRoutes.oldNews(row);
        news.put("Keywords", row.getString("Keywords"));
        JSONArray stocks = DetailRoutes.part(DetailRoutes.byId("details", "NewsID", row.getIntValue("NewsID")), "Stocks");
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < stocks.size(); i++) {
            codes.add(stocks.getJSONObject(i).getString("StockCode"));
        }
        news.put("RelationStocks", String.join(";", codes));
        news.put("NewsBody", row.getIntValue("NewsType") == 11 ? pictures(row) : row.getString("NewsBody"));
        JSONObject reply = new JSONObject(true);
        reply.put("News", news);
        return StandInServer.Reply.json(JSON.toJSONString(reply));
    }

    /**
     * A photo set's pictures as the older screen reads them, [{id, pic, note}]: from the body's
     * [{Pic, Note}], or, where the body is text, the pictures of NewsImages with the notes.
     */
    static String pictures(JSONObject row) {
        JSONArray out = new JSONArray();
        String body = row.getString("NewsBody");
        if (body != null && body.trim().startsWith("[")) {
            JSONArray pics = JSON.parseArray(body);
            for (int i = 0; i < pics.size(); i++) {
                out.add(picture(i + 1, pics.getJSONObject(i).getString("Pic"), pics.getJSONObject(i).getString("Note")));
            }
        } else {
            for (String pic : row.getString("NewsImages").split(";")) {
                if (!pic.isEmpty()) {
                    out.add(picture(out.size() + 1, pic, row.getString("NewsNotes")));
                }
            }
        }
        return out.toJSONString();
    }

    private static JSONObject picture(int id, String pic, String note) {
        JSONObject out = new JSONObject(true);
        out.put("id", String.valueOf(id));
        out.put("pic", pic);
        out.put("note", note);
        return out;
    }

    /** A topic's news (its columns' news in order), page by page: {News:[…]}. */
    static StandInServer.Reply topicList(StandInServer.Request request) {
        String nid = request.param("nid", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject column : data().table("columns")) {
            if (nid.equals(column.getString("NewsID"))) {
                for (Object id : column.getJSONArray("NewsIDs")) {
                    JSONObject row = DetailRoutes.byId("news", "NewsID", ((Number) id).intValue());
                    if (row != null) {
                        rows.add(row);
                    }
                }
            }
        }
        return list(Routes.page(rows, request.intParam("pagesize", 20), request.intParam("page", 1)));
    }

    /**
     * The news whose title, notes, keywords or tags hold the key, last changed between start and
     * end ("yyyy-MM-dd hh:mm:ss"), newest first, page by page; none for a blank key.
     */
    static StandInServer.Reply search(StandInServer.Request request) {
        String key = request.param("key", "").trim();
        String start = request.param("start", "");
        String end = request.param("end", "");
        List<JSONObject> rows = key.isEmpty() ? new ArrayList<>() : Routes.select(data().table("news"), row -> {
            String date = row.getString("LastDate").replace('T', ' ');
            return date.compareTo(start) >= 0 && date.compareTo(end) <= 0
                    && (row.getString("NewsTitle").contains(key) || row.getString("NewsNotes").contains(key)
                    || row.getString("Keywords").contains(key) || row.getString("Tags").contains(key));
        }, Routes.NEWEST);
        return list(Routes.page(rows, request.intParam("pagesize", 20), request.intParam("page", 1)));
    }

    /** The videos that share a keyword with the given ones (space between), newest first: {Videos:[{key, content, previewimage}]}. */
    static StandInServer.Reply relateVideo(StandInServer.Request request) {
        List<String> keys = new ArrayList<>(Arrays.asList(request.param("keywords", "").trim().split(" +")));
        keys.remove("");
        JSONArray out = new JSONArray();
        for (JSONObject row : Routes.select(data().table("news"), row -> row.getIntValue("NewsType") == 12
                && keys.stream().anyMatch(key -> Arrays.asList(row.getString("Keywords").split(" ")).contains(key)
                || Arrays.asList(row.getString("Tags").split(",")).contains(key)), Routes.NEWEST)) {
            JSONObject video = new JSONObject(true);
            video.put("key", row.getString("NewsID"));
            video.put("content", row.getString("NewsTitle"));
            video.put("previewimage", row.getString("NewsThumbs"));
            out.add(video);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("Videos", out);
        return StandInServer.Reply.json(JSON.toJSONString(reply));
    }

    private static StandInServer.Reply list(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.add(OldRoutes.oldNews(row));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("News", out);
        return StandInServer.Reply.json(JSON.toJSONString(reply));
    }
}
