// Stand-in server's routes: one per path the app calls, whatever the host, doing the work the
// path implies (filter, order, page, look up, store) on the data files.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Routes {

    private static final Map<String, StandInServer.Route> ROUTES = new HashMap<>();


    private Routes() {
    }

    static StandInServer.Route find(String path) {
        StandInServer.Route route = ROUTES.get(path);
        if (route == null && path.startsWith("/uppics/")) {
            route = Routes::image;
        }
        return route;
    }

    /** Pictures: one placeholder per kind (slides, people, the rest as thumbnails). */
    static StandInServer.Reply image(StandInServer.Request request) throws java.io.IOException {
        String kind = request.path.contains("/slides/") ? "slide"
                : request.path.matches(".*/(experts|editors|atom)/.*") ? "portrait" : "thumb";
        java.io.File file = new java.io.File(System.getProperty("standin.data", "stubs/server/data"), "images/" + kind + ".png");
        return new StandInServer.Reply(200, "image/png", java.nio.file.Files.readAllBytes(file.toPath()));
    }

    private static Data data() {
        return StandInServer.data();
    }

    /** The fields of a news item that the app's list bean reads (the body stays for the detail). */
    static final String[] NEWS_FIELDS = {"NewsID", "NewsType", "NewsTitle", "NewsNotes", "NewsThumbs", "NewsAuthor",
            "NewsSource", "ChannelID", "ChannelName", "CreateDate", "LastDate", "Tags", "VideoUrl", "OuterUrl",
            "NewsAddons", "LiveState", "LiveLink", "LiveDate", "IsEntity", "EntityNews", "CreaterName", "NewsLength",
            "NewsImages", "NewsContent", "CountCmts"};
    static final Comparator<JSONObject> NEWEST =
            Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed();
    /** Rank: the most commented first, then the newest. */
    static final Comparator<JSONObject> RANK =
            Comparator.comparing((JSONObject row) -> row.getIntValue("CountCmts")).reversed().thenComparing(NEWEST);

    /** A channel's news, newest first, page by page. */
    static StandInServer.Reply newsByChannel(StandInServer.Request request) {
        String channel = request.param("channelId", "");
        return newsList(request, row -> channel.equals(row.getString("ChannelID")), NEWEST);
    }

    /** Checks the signature (channelId, pageSize, page), then answers one page of the matching news. */
    static StandInServer.Reply newsList(StandInServer.Request request, Predicate<JSONObject> match, Comparator<JSONObject> order) {
        if (!checked(request, request.param("channelId", "") + request.param("pageSize", "") + request.param("page", ""))) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> rows = page(select(data().table("news"), match, order),
                request.intParam("pageSize", 20), request.intParam("page", 1));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(fields(row, NEWS_FIELDS));
        }
        return StandInServer.Reply.json(JSON.toJSONString(out));
    }

    /**
     * A copy of the row with only the given fields; NewsImages (file names, ";" between) as the
     * image browser reads it: the slides' addresses, "," between.
     */
    static JSONObject fields(JSONObject row, String... names) {
        JSONObject out = new JSONObject(true);
        for (String name : names) {
            if (row.containsKey(name)) {
                Object value = row.get(name);
                if ("NewsImages".equals(name) && value != null && !value.toString().isEmpty()) {
                    String slides = "http://imgcdn.news.example/uppics/slides/";
                    value = slides + value.toString().replace(";", "," + slides);
                }
                out.put(name, value);
            }
        }
        return out;
    }

    /** 7×24 live items, newest first, the important ones only when asked, page by page. */
    static StandInServer.Reply lives(StandInServer.Request request) {
        String important = request.param("important", "0");
        String pageSize = request.param("pagesize", "20");
        String page = request.param("page", "1");
        if (!checked(request, important + pageSize + page)) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> rows = select(data().table("lives"),
                row -> !"1".equals(important) || row.getBooleanValue("IsImportant"),
                Comparator.comparing((JSONObject row) -> row.getString("CreateDate")).reversed());
        return StandInServer.Reply.json(JSON.toJSONString(page(rows, request.intParam("pagesize", 20), request.intParam("page", 1))));
    }

    /** The rows that match, in the given order. */
    static List<JSONObject> select(List<JSONObject> rows, Predicate<JSONObject> match, Comparator<JSONObject> order) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (match.test(row)) {
                out.add(row);
            }
        }
        out.sort(order);
        return out;
    }

    /** Page {@code page} (from 1) of {@code size} rows. */
    static List<JSONObject> page(List<JSONObject> rows, int size, int page) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The md5 `check` the app sends over the other parameters' values. */
    static boolean checked(StandInServer.Request request, String values) {
        return md5(values).equals(request.param("check", ""));
    }

    static String md5(String text) {
        return hex("MD5", text);
    }

    static String sha1(String text) {
        return hex("SHA-1", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + (digest.length * 2) + "x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // registered last: the comparators above are set by then. Each area of the app that has
    // routes of its own registers them here, one line an area.
    static {
        ROUTES.put("/handler/app/GetLivesByPaging.ashx", Routes::lives);
        ROUTES.put("/handler/app/GetNewsListByChannelId.ashx", Routes::newsByChannel);
        ROUTES.put("/handler/app/GetNewsListByNewest.ashx", request -> newsList(request, row -> true, NEWEST));
        ROUTES.put("/handler/app/GetNewsListByRank.ashx", request -> newsList(request, row -> true, RANK));
        LiveRoutes.register(ROUTES);
        AccountRoutes.register(ROUTES);
        AtomRoutes.register(ROUTES);
        DetailRoutes.register(ROUTES);
        StockRoutes.register(ROUTES);
        MediaRoutes.register(ROUTES);
        OldRoutes.register(ROUTES);
        OldReadRoutes.register(ROUTES);
        OldAccountRoutes.register(ROUTES);
        OldLiveRoutes.register(ROUTES);
        OldStockRoutes.register(ROUTES);
        SearchRoutes.register(ROUTES);
        SettingsRoutes.register(ROUTES);
        AdRoutes.register(ROUTES);
        OrphanRoutes.register(ROUTES);
    }
}
