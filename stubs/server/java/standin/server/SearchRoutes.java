// Stand-in server's news search (the app's CBNNewsSearchResultActivity): the news of the "news"
// table (stubs/server/data/news.json) whose title or body holds the keyword, newest first, page by page.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/handler/app/GetNewsListBySearch.ashx", SearchRoutes::search);
    }

    /** Checks the signature (keyword, pagesize, page), then answers one page of the matches as {NewsID, NewsType, Title}. */
    static StandInServer.Reply search(StandInServer.Request request) {
        String keyword = request.param("keyword", "");
        if (!Routes.checked(request, keyword + request.param("pagesize", "") + request.param("page", ""))) {
            return StandInServer.Reply.status(403, "bad check");
        }
        List<JSONObject> rows = Routes.page(Routes.select(StandInServer.data().table("news"),
                row -> !keyword.isEmpty() && (row.getString("NewsTitle").contains(keyword)
                        || text(row.getString("NewsBody")).contains(keyword)), Routes.NEWEST),
                request.intParam("pagesize", 20), request.intParam("page", 1));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject result = Routes.fields(row, "NewsID", "NewsType");
            result.put("Title", row.getString("NewsTitle"));
            out.add(result);
        }
        return StandInServer.Reply.json(JSON.toJSONString(out));
    }

    /** The body's text, without its HTML tags. */
    private static String text(String body) {
        return body == null ? "" : body.replaceAll("<[^>]*>", "");
    }
}
