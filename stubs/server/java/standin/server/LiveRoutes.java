// Stand-in server's live routes: one 7×24 live entry by id (with its related news and votes), the
// TV programme playing now and next by the server's clock, and the live streams' playlists,
// chunklists and segments (radio on port 1935, TV, the 24h stream) from the data files.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class LiveRoutes {

    /** The fields of a live entry that the app's detail bean reads. */
    static final String[] LIVE_FIELDS = {"LiveID", "LiveTitle", "LiveContent", "LiveImages", "CreateDate", "IsImportant",
            "ShareUrl", "VideoID", "VideoTitle", "VideoThumb", "VideoUrl", "RelateNews", "RelateViedo", "RelateSlide",
            "CountVotes", "LiveWeight"};
    /** The fields of a related news item that the detail's relates read. */
    static final String[] RELATE_FIELDS = {"NewsID", "NewsType", "NewsTitle", "ChannelID", "ChannelName", "EntityNews",
            "CreaterName", "CreateDate", "LastDate", "NewsLength", "NewsNotes", "NewsThumbs", "NewsSource", "NewsAuthor",
            "OuterUrl", "VideoUrl", "Tags", "NewsAddons", "IsEntity"};

    private LiveRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/handler/app/GetLive.ashx", LiveRoutes::live);
        routes.put("/handler/app/GetTvProgramme.ashx", LiveRoutes::programme);
        // every stream path the data file names; what each answers is read from the data per request
        File file = new File(System.getProperty("standin.data", "stubs/server/data"), "live_streams.json");
        try {
            JSONArray rows = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.size(); i++) {
                routes.put(rows.getJSONObject(i).getString("Path"), LiveRoutes::stream);
            }
        } catch (Exception e) {
            System.err.println("stand-in server: " + file + ": " + e);
        }
    }

    private static Data data() {
        return StandInServer.data();
    }

    /** One live entry by id, its related news and votes as lists; checks md5(liveId). */
    static StandInServer.Reply live(StandInServer.Request request) {
        String liveId = request.param("liveId", "");
        if (!Routes.checked(request, liveId)) {
            return StandInServer.Reply.status(403, "bad check");
        }
        JSONObject live = null;
        for (JSONObject row : data().table("lives")) {
            if (liveId.equals(row.getString("LiveID"))) {
                live = row;
            }
        }
        if (live == null) {
            return StandInServer.Reply.status(404, "no such live");
        }
        JSONObject out = Routes.fields(live, LIVE_FIELDS);
        JSONObject extra = new JSONObject();
        for (JSONObject row : data().table("live_details")) {
            if (liveId.equals(row.getString("LiveID"))) {
                extra = row;
            }
        }
        List<JSONObject> relates = new ArrayList<>();
        List<Object> ids = extra.containsKey("Relates") ? extra.getJSONArray("Relates") : new ArrayList<>();
        for (Object id : ids) {
            for (JSONObject news : data().table("news")) {
                if (String.valueOf(id).equals(news.getString("NewsID"))) {
                    relates.add(Routes.fields(news, RELATE_FIELDS));
                }
            }
        }
        out.put("Relates", relates);
        out.put("Votes", extra.containsKey("Votes") ? extra.getJSONArray("Votes") : new JSONArray());
        return StandInServer.Reply.json(out.toJSONString());
    }

    /**
     * The day's TV programme (start times, cyclic over the day): the one playing now is the last
     * that started by the server's clock (yesterday's last before the first start), next is the one
     * after it. Checks md5("").
     */
    static StandInServer.Reply programme(StandInServer.Request request) {
        if (!Routes.checked(request, "")) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> day = Routes.select(data().table("tv_programmes"), row -> true,
                Comparator.comparing((JSONObject row) -> LocalTime.parse(row.getString("Start"))));
        if (day.isEmpty()) {
            return StandInServer.Reply.json("[]");
        }
        LocalTime now = LocalTime.now();
        int playing = day.size() - 1;
        for (int i = 0; i < day.size(); i++) {
            if (!LocalTime.parse(day.get(i).getString("Start")).isAfter(now)) {
                playing = i;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("playing_now", day.get(playing).getString("Title"));
        out.put("playing_next", day.get((playing + 1) % day.size()).getString("Title"));
        List<JSONObject> list = new ArrayList<>();
        list.add(out);
        return StandInServer.Reply.json(JSON.toJSONString(list));
    }

    /** A stream's playlist or chunklist (its lines) or a media segment (its file); 404 once gone. */
    static StandInServer.Reply stream(StandInServer.Request request) throws java.io.IOException {
        for (JSONObject row : data().table("live_streams")) {
            if (request.path.equals(row.getString("Path"))) {
                if (row.containsKey("File")) {
                    File file = new File(System.getProperty("standin.data", "stubs/server/data"), row.getString("File"));
                    return new StandInServer.Reply(200, row.getString("Type"), Files.readAllBytes(file.toPath()));
                }
                String text = String.join("\n", row.getJSONArray("Lines").toJavaList(String.class)) + "\n";
                return new StandInServer.Reply(200, "application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return StandInServer.Reply.status(404, "no such stream");
    }
}
