// Stand-in server's routes for the analytics beacon: the app's own analytics client
// (CBNAnalysis) reports each event as a GET of a 1x1 picture; the server records what it receives.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

final class AdRoutes {

    /** A transparent 1x1 GIF, the picture the beacon asks for. */
    private static final byte[] PIXEL = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    private AdRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/yc.gif", AdRoutes::beacon);
    }

    /**
     * One event: its category (eca) and action (eac), the app and device fields and the ud_
     * parameters, kept in the table "beacons" in the order they come. An event without its
     * category or action is refused.
     */
    static StandInServer.Reply beacon(StandInServer.Request request) {
        if (request.param("eca", "").isEmpty() || request.param("eac", "").isEmpty()) {
            return StandInServer.Reply.status(400, "no event");
        }
        JSONObject event = new JSONObject(true);
        event.putAll(request.params);
        java.util.List<JSONObject> beacons = StandInServer.data().table("beacons");
        synchronized (beacons) {
            beacons.add(event);
        }
        return new StandInServer.Reply(200, "image/gif", PIXEL);
    }
}
