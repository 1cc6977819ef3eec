// Stand-in server's routes for the screens that only the host starts: an editor's (signature's)
// news, page by page, and the sample video that the portrait player names.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrphanRoutes {

    private OrphanRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/handler/app/GetNewsListBySignatureId.ashx", OrphanRoutes::newsBySignature);
        routes.put("/mp4/short/20170618/cont-1095448-10547907-sd.mp4", MediaRoutes::media);
    }

    /**
     * The news one editor signed (signature_news.json), newest first, page by page; checks
     * md5(signatureId + pageSize + page).
     */
    static StandInServer.Reply newsBySignature(StandInServer.Request request) {
        String signatureId = request.param("signatureId", "");
        if (!Routes.checked(request, signatureId + request.param("pageSize", "") + request.param("page", ""))) {
            return StandInServer.Reply.status(403, "bad check");
        }
        Set<String> signed = new HashSet<>();
        for (JSONObject row : StandInServer.data().table("signature_news")) {
            if (signatureId.equals(row.getString("SignatureID"))) {
                signed.add(row.getString("NewsID"));
            }
        }
        List<JSONObject> rows = Routes.page(
                Routes.select(StandInServer.data().table("news"), row -> signed.contains(row.getString("NewsID")), Routes.NEWEST),
                request.intParam("pageSize", 25), request.intParam("page", 1));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(Routes.fields(row, Routes.NEWS_FIELDS));
        }
        return StandInServer.Reply.json(JSON.toJSONString(out));
    }
}
