// Stand-in server's app releases (the app's UpdateInfoModelImpl and its APK download): the
// releases kept in the "update" table (stubs/server/data/update.json), one row per channel and
// version, each with the file it serves at its downurl.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Map;

final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/appInfo_last.do", SettingsRoutes::lastRelease);
        for (JSONObject row : StandInServer.data().table("update")) {
            routes.put(URI.create(row.getString("downurl")).getPath(), SettingsRoutes::download);
        }
    }

    /**
     * The releases of the channel named by {@code mark}, newest (highest verno) first, with the
     * fields the app's UpdateInfo reads; a channel with none answers an empty list and errno 1.
     */
    static StandInServer.Reply lastRelease(StandInServer.Request request) {
        String mark = request.param("mark", "");
        if (mark.isEmpty()) {
            return StandInServer.Reply.status(400, "no mark");
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : Routes.select(StandInServer.data().table("update"), row -> mark.equals(row.getString("mark")),
                Comparator.comparing((JSONObject row) -> row.getIntValue("verno")).reversed())) {
            list.add(Routes.fields(row, "verno", "downurl", "releasenote"));
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        JSONObject reply = new JSONObject(true);
        reply.put("errno", list.isEmpty() ? 1 : 0);
        reply.put("result", result);
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /** The APK of the release whose downurl has this path. */
    static StandInServer.Reply download(StandInServer.Request request) throws java.io.IOException {
        for (JSONObject row : StandInServer.data().table("update")) {
            if (request.path.equals(URI.create(row.getString("downurl")).getPath())) {
                File file = new File(System.getProperty("standin.data", "stubs/server/data"), row.getString("file"));
                return new StandInServer.Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
            }
        }
        return StandInServer.Reply.status(404, "no such release");
    }
}
