// Stand-in server's columnists (the app's NewsAtomAllModleImpl and NewsAtomNewsModleImpl): the
// columns kept in the "columnists" table (stubs/server/data/columnists.json), each naming the
// news of the "news" table that it wrote (NewsIDs).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AtomRoutes {

    /** The columnist fields the app's beans read. */
    static final String[] ATOM_FIELDS = {"AtomID", "AtomType", "AtomName", "EnglishName", "AtomLogo", "AtomDesc"};
    /** The news fields of both lists (NewsAtomAndNewsBean; NewsAtomNewsBean adds NewsLength). */
    static final String[] NEWS_FIELDS = {"NewsID", "NewsType", "NewsTitle", "ChannelID", "ChannelName", "EntityNews",
            "EntityPath", "CreaterName", "CreateDate", "LastDate", "NewsNotes", "NewsThumbs", "NewsSource",
            "NewsAuthor", "OuterUrl", "VideoUrl", "UniqueTag", "Tags", "NewsAddons", "IsEntity"};

    private AtomRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/handler/app/GetAtomNewsListByNewest.ashx", AtomRoutes::columnists);
        routes.put("/handler/app/GetAtomNewsListByAtomId.ashx", AtomRoutes::columnNews);
    }

    /** The columnists, each with its newest news, the most recently written column first, page by page. */
    static StandInServer.Reply columnists(StandInServer.Request request) {
        if (!Routes.checked(request, request.param("pageSize", "") + request.param("page", ""))) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject atom : StandInServer.data().table("columnists")) {
            List<JSONObject> news = news(atom);
            if (!news.isEmpty()) {
                JSONObject row = Routes.fields(news.get(0), NEWS_FIELDS);
                row.putAll(Routes.fields(atom, ATOM_FIELDS));
                rows.add(row);
            }
        }
        rows.sort(Routes.NEWEST);
        return StandInServer.Reply.json(JSON.toJSONString(
                Routes.page(rows, request.intParam("pageSize", 20), request.intParam("page", 1))));
    }

    /** One column's news, newest first, page by page; an unknown column has none. */
    static StandInServer.Reply columnNews(StandInServer.Request request) {
        String atomId = request.param("atomId", "");
        if (!Routes.checked(request, atomId + request.param("pageSize", "") + request.param("page", ""))) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject atom : StandInServer.data().table("columnists")) {
            if (atomId.equals(atom.getString("AtomID"))) {
                for (JSONObject news : news(atom)) {
                    JSONObject row = Routes.fields(atom, "AtomID", "AtomName", "EnglishName", "AtomLogo");
                    row.putAll(Routes.fields(news, NEWS_FIELDS));
                    row.putAll(Routes.fields(news, "NewsLength"));
                    rows.add(row);
                }
            }
        }
        return StandInServer.Reply.json(JSON.toJSONString(
                Routes.page(rows, request.intParam("pageSize", 20), request.intParam("page", 1))));
    }

    /** The news rows the columnist wrote, newest first. */
    private static List<JSONObject> news(JSONObject atom) {
        Map<Integer, JSONObject> byId = new HashMap<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            byId.put(row.getInteger("NewsID"), row);
        }
        List<JSONObject> out = new ArrayList<>();
        for (Object id : atom.getJSONArray("NewsIDs")) {
            JSONObject row = byId.get(((Number) id).intValue());
            if (row != null) {
                out.add(row);
            }
        }
        out.sort(Routes.NEWEST);
        return out;
    }
}
