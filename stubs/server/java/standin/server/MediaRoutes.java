// Stand-in server's routes for the photo-set, video, linked-live and topic screens: the scenes of
// a linked live, the topic columns and their news, the video ad server and the media files the
// players open.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MediaRoutes {

    /** What the ad server answers when it has no ad for the slot (the player's "no ad" form). */
    static final String NO_AD = "{\"errcode\":\"204\",\"status\":\"failure\"}";

    private MediaRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/handler/app/GetScenesByNewsId.ashx", MediaRoutes::scenes);
        routes.put("/api/vast", MediaRoutes::videoAd);
        // A topic's columns (kind 9) and a column's news (kind 10) come by the path of the
        // article's parts; the other kinds stay with the route already there.
        String common = "/handler/app/GetNewsCommonByNid.ashx";
        StandInServer.Route parts = routes.get(common);
        routes.put(common, request -> request.param("type", "").matches("9|10") || parts == null
                ? topicColumns(request) : parts.answer(request));
        // The media files that the news name (videos, replays, live streams), one placeholder each.
        for (JSONObject row : StandInServer.data().table("news")) {
            for (String field : new String[]{"VideoUrl", "NewsAddons", "LiveLink"}) {
                String url = row.getString(field);
                if (url != null && url.matches("https?://.*\\.(mp4|m3u8)")) {
                    routes.put(URI.create(url).getPath(), MediaRoutes::media);
                }
            }
        }
    }

    private static Data data() {
        return StandInServer.data();
    }

    /**
     * The scenes of one linked live, page by page: newest first while it runs, in the order they
     * happened once it is over (liveState 2).
     */
    static StandInServer.Reply scenes(StandInServer.Request request) {
        String newsId = request.param("newsId", "");
        String liveState = request.param("liveState", "");
        if (!Routes.checked(request, newsId + liveState + request.param("pageSize", "") + request.param("page", ""))) {
            return StandInServer.Reply.status(403, "bad check");
        }
        Comparator<JSONObject> oldest = Comparator.comparing((JSONObject row) -> row.getString("CreateDate"));
        List<JSONObject> rows = Routes.page(
                Routes.select(data().table("scenes"), row -> newsId.equals(row.getString("NewsID")),
                        "2".equals(liveState) ? oldest : oldest.reversed()),
                request.intParam("pageSize", 25), request.intParam("page", 1));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(Routes.fields(row, "Id", "SceneFrom", "ScenePic", "SceneContent", "CreateDate", "ShareUrl"));
        }
        return StandInServer.Reply.json(JSON.toJSONString(out));
    }

    /** Kind 9: the columns of the topic {@code nid}; kind 10: the news of the column {@code nid}, in its order. */
    static StandInServer.Reply topicColumns(StandInServer.Request request) {
        String nid = request.param("nid", "");
        String type = request.param("type", "");
        if (!Routes.checked(request, nid + type)) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> out = new ArrayList<>();
        if ("9".equals(type)) {
            for (JSONObject column : Routes.select(data().table("columns"), row -> nid.equals(row.getString("NewsID")),
                    Comparator.comparing((JSONObject row) -> row.getIntValue("ColumnID")))) {
                out.add(Routes.fields(column, "ColumnID", "ColumnName", "ColumnTemplate"));
            }
        } else if ("10".equals(type)) {
            for (JSONObject column : data().table("columns")) {
                if (nid.equals(column.getString("ColumnID"))) {
                    for (Object id : column.getJSONArray("NewsIDs")) {
                        JSONObject news = DetailRoutes.byId("news", "NewsID", ((Number) id).intValue());
                        if (news != null) {
                            out.add(Routes.fields(news, Routes.NEWS_FIELDS));
                        }
                    }
                }
            }
        } else {
            return StandInServer.Reply.status(400, "unknown type");
        }
        return StandInServer.Reply.json(JSON.toJSONString(out));
    }

    /** The video ads booked for the slot the player asks for, or the "no ad" answer. */
    static StandInServer.Reply videoAd(StandInServer.Request request) {
        JSONObject asked;
        try {
            asked = JSON.parseObject(request.body);
        } catch (RuntimeException e) {
            asked = null;
        }
        if (asked == null || asked.getString("slotId") == null) {
            return StandInServer.Reply.status(400, "no slot");
        }
        JSONArray ads = new JSONArray();
        for (JSONObject row : data().table("ads")) {
            if (asked.getString("slotId").equals(row.getString("slotId"))) {
                ads.add(Routes.fields(row, "duration", "mediaFiles", "impressions", "trackingEvents", "clickInfo"));
            }
        }
        if (ads.isEmpty()) {
            return StandInServer.Reply.json(NO_AD);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("status", "success");
        reply.put("ads", ads);
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /** A media file: the placeholder video or stream playlist for its kind. */
    static StandInServer.Reply media(StandInServer.Request request) throws java.io.IOException {
        boolean stream = request.path.endsWith(".m3u8");
        File file = new File(System.getProperty("standin.data", "stubs/server/data"),
                stream ? "media/live.m3u8" : "media/video.mp4");
        return new StandInServer.Reply(200, stream ? "application/vnd.apple.mpegurl" : "video/mp4",
                Files.readAllBytes(file.toPath()));
    }
}
