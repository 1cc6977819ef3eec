// Stand-in server's routes for the older version: its app service (app.ashx?command=…), whose news
// lists come from the same news data as the newer version's under the older field names, and the
// ad service, which has no ad to give.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class OldRoutes {

    static final String APP = "/srv/app.ashx";

    private OldRoutes() {
    }

    /**
     * The app service answers by its command; a command that is not the older lists' goes on to
     * the route registered for the path before (other areas add theirs the same way).
     */
    static void register(Map<String, StandInServer.Route> routes) {
        StandInServer.Route other = routes.get(APP);
        routes.put(APP, request -> {
            switch (request.param("command", "")) {
                case "channellist":
                    return news(request, false);
                case "rootlist":
                    return news(request, true);
                case "firstimg":
                    return firstImg(request);
                default:
                    return other == null ? StandInServer.Reply.status(404, "no such command") : other.answer(request);
            }
        });
        routes.put("/s.htm", OldRoutes::ad);
    }

    private static Data data() {
        return StandInServer.data();
    }

    /** An older channel id's entry (old_channels.json), or null. */
    static JSONObject channel(String cid) {
        for (JSONObject row : data().table("old_channels")) {
            if (row.getString("cid").equals(cid)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Whether a news row belongs to the older channel: one of its newer channels (with the sub
     * channels' too when withSubs) and of its news types, an empty list meaning any.
     */
    static boolean inChannel(JSONObject channel, JSONObject row, boolean withSubs) {
        List<Object> channels = new ArrayList<>(channel.getJSONArray("channels"));
        if (withSubs) {
            channels.addAll(channel.getJSONArray("subs"));
        }
        JSONArray types = channel.getJSONArray("types");
        return (channels.isEmpty() || channels.contains(row.getIntValue("ChannelID")))
                && (types.isEmpty() || types.contains(row.getIntValue("NewsType")));
    }

    /** A channel's news (rootlist: with its sub channels'), newest first, page by page: {News:[…]}. */
    static StandInServer.Reply news(StandInServer.Request request, boolean withSubs) {
        JSONObject channel = channel(request.param("cid", ""));
        List<JSONObject> rows = channel == null ? Collections.emptyList()
                : Routes.page(Routes.select(data().table("news"), row -> inChannel(channel, row, withSubs), Routes.NEWEST),
                        request.intParam("pagesize", 20), request.intParam("page", 1));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.add(oldNews(row));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("News", out);
        return StandInServer.Reply.json(JSON.toJSONString(reply));
    }

    /**
     * A news row under the older list's names: the thumbnail as NewsThumb, a photo set's pictures
     * (";" between) as NewsThumbs, a topic's picture as NewsCover, OuterURL, VideoURL …
     */
    static JSONObject oldNews(JSONObject row) {
        JSONObject out = new JSONObject(true);
        out.put("NewsID", row.getString("NewsID"));
        out.put("NewsType", row.getString("NewsType"));
        out.put("NewsTitle", row.getString("NewsTitle"));
        out.put("NewsNotes", row.getString("NewsNotes"));
        out.put("NewsThumb", row.getString("NewsThumbs"));
        String images = row.getString("NewsImages");
        out.put("NewsThumbs", images == null || images.isEmpty() ? row.getString("NewsThumbs") : images);
        out.put("NewsCover", row.getString("NewsThumbs"));
        out.put("LastDate", row.getString("LastDate"));
        out.put("NewsLength", row.getString("NewsLength"));
        out.put("AuthorName", row.getString("NewsAuthor"));
        out.put("SourceName", row.getString("NewsSource"));
        out.put("ChannelID", row.getString("ChannelID"));
        out.put("ChannelName", row.getString("ChannelName"));
        out.put("OuterURL", row.getString("OuterUrl"));
        out.put("VideoURL", row.getString("VideoUrl"));
        return out;
    }

    /** The home column's cover picture: the newest headline's, {Img:"http://…"}; {} when none. */
    static StandInServer.Reply firstImg(StandInServer.Request request) {
        JSONObject channel = channel("7");
        List<JSONObject> rows = channel == null ? Collections.emptyList()
                : Routes.select(data().table("news"), row -> inChannel(channel, row, false), Routes.NEWEST);
        JSONObject reply = new JSONObject(true);
        if (!rows.isEmpty()) {
            reply.put("Img", "http://cmss.newsportal.example/uppics/slides/" + rows.get(0).getString("NewsThumbs"));
        }
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /**
     * The ad service: a request names its slots (aid, comma separated) and asks for JSON; there is
     * no ad for any slot, so the answer is an empty ad list.
     */
    static StandInServer.Reply ad(StandInServer.Request request) {
        if (request.param("aid", "").isEmpty() || !"json".equals(request.param("fmt", ""))) {
            return StandInServer.Reply.status(400, "no slot");
        }
        return StandInServer.Reply.json("{\"ad\":[]}");
    }
}
