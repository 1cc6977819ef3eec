// Stand-in server's routes for the older version's live hub: the live text list
// (app.ashx?command=lives) from the same live items as the newer version's under the older field
// names, each in the older category that old_live_types.json gives it, and the older TV stream's
// playlist and segments (old_live_streams.json). The radio stream's paths are the newer radio's
// (LiveRoutes).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OldLiveRoutes {

    private OldLiveRoutes() {
    }

    /** The lives command on the app service (other commands go on to the route before), the TV stream's paths. */
    static void register(Map<String, StandInServer.Route> routes) {
        StandInServer.Route other = routes.get(OldRoutes.APP);
        routes.put(OldRoutes.APP, request -> "lives".equals(request.param("command", "")) ? lives(request)
                : other == null ? StandInServer.Reply.status(404, "no such command") : other.answer(request));
        // every stream path the data file names; what each answers is read from the data per request
        File file = new File(System.getProperty("standin.data", "stubs/server/data"), "old_live_streams.json");
        try {
            JSONArray rows = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.size(); i++) {
                routes.put(rows.getJSONObject(i).getString("Path"), OldLiveRoutes::stream);
            }
        } catch (Exception e) {
            System.err.println("stand-in server: " + file + ": " + e);
        }
    }

    private static Data data() {
        return StandInServer.data();
    }

    /**
     * The live items of one category (tid 1–4; 0: all of them), newest first, page by page:
     * {Lives:[{LiveID, LiveDate, LiveContent, LivePic, LiveType}]}.
     */
    static StandInServer.Reply lives(StandInServer.Request request) {
        String tid = request.param("tid", "0");
        Map<String, String> types = new HashMap<>();
        for (JSONObject row : data().table("old_live_types")) {
            types.put(row.getString("LiveID"), row.getString("LiveType"));
        }
        List<JSONObject> rows = Routes.page(Routes.select(data().table("lives"),
                row -> types.containsKey(row.getString("LiveID"))
                        && ("0".equals(tid) || tid.equals(types.get(row.getString("LiveID")))),
                Comparator.comparing((JSONObject row) -> row.getString("CreateDate")).reversed()),
                request.intParam("pagesize", 20), request.intParam("page", 1));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject live = new JSONObject(true);
            live.put("LiveID", row.getString("LiveID"));
            live.put("LiveDate", row.getString("CreateDate"));
            live.put("LiveContent", row.getString("LiveContent"));
            live.put("LivePic", row.getString("LiveImages"));
            live.put("LiveType", types.get(row.getString("LiveID")));
            out.add(live);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("Lives", out);
        return StandInServer.Reply.json(JSON.toJSONString(reply));
    }

    /** The TV stream's playlist (its lines) or a media segment (its file); 404 once gone. */
    static StandInServer.Reply stream(StandInServer.Request request) throws java.io.IOException {
        for (JSONObject row : data().table("old_live_streams")) {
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
