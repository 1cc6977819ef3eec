// Stand-in server's routes for the older version's favourite stocks: the app service's commands
// (app.ashx?command=stocklist|createstock|deletestock) and the SOAP favourite-stock service
// (/favoritestockwebservice.asmx), both over the same stored favourites (old_fav_stocks.json, with
// the users' stock groups in old_stock_groups.json). The quotes, minutes, K-lines, search and F10
// the older screens read are the quote service's actions that StockRoutes serves.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps the older favourite stocks in the shared data's old_fav_stocks table and serves them two
 * ways: the app-service commands stocklist, createstock and deletestock (answering "1" or "0" as
 * plain text), and a SOAP service whose methods reach the same add, delete and list code. register
 * wraps whatever route already sits on the app path, so it must run after the routes registered
 * there before it, and unknown commands fall through to them. Every read or change of the
 * favourite and group tables locks the shared data object. add refuses an empty user, a stock the
 * quote data lacks or a duplicate, numbers the new row as the highest Id plus one, and for group
 * -1 (the app command) takes the user's first group, else 0. soap parses the envelope
 * namespace-aware, takes the Body's first child element as the method and its children, by local
 * name, as parameters; a foreign namespace or an unknown method gets a fault with status 500.
 */
final class OldStockRoutes {

    static final String SOAP = "/favoritestockwebservice.asmx";
    static final String NAMESPACE = "http://FavoriteStockWebService.example/";
    static final String[] FAV_FIELDS = {"AddTime", "BySGBUID", "ByUID", "Count", "Id", "MarketType", "StockCode", "StockName"};
    static final String[] GROUP_FIELDS = {"ByStockTypeID", "ByUid", "Id", "StockGroupName"};

    private OldStockRoutes() {
    }

    /** The favourite commands on the app service (other commands go on to the route before) and the SOAP service. */
    static void register(Map<String, StandInServer.Route> routes) {
        StandInServer.Route other = routes.get(OldRoutes.APP);
        routes.put(OldRoutes.APP, request -> {
            switch (request.param("command", "")) {
                case "stocklist":
                    return stockList(request);
                case "createstock":
                    return StandInServer.Reply.status(200, add(request.param("uid", ""), request.param("market", ""),
                            request.param("stockcode", ""), -1) > 0 ? "1" : "0");
                case "deletestock":
                    return StandInServer.Reply.status(200, delete(request.param("uid", ""), request.param("market", ""),
                            request.param("stockcode", "")) ? "1" : "0");
                default:
                    return other == null ? StandInServer.Reply.status(404, "no such command") : other.answer(request);
            }
        });
        routes.put(SOAP, OldStockRoutes::soap);
    }

    private static Data data() {
        return StandInServer.data();
    }

    /** The user's favourites in the order added: {Stocks:[{stockCode, stockType, stockName}]}. */
    static StandInServer.Reply stockList(StandInServer.Request request) {
        String uid = request.param("uid", "");
        JSONArray out = new JSONArray();
        synchronized (data()) {
            for (JSONObject row : data().table("old_fav_stocks")) {
                if (row.getString("ByUID").equals(uid)) {
                    JSONObject item = new JSONObject(true);
                    item.put("stockCode", row.getString("StockCode"));
                    item.put("stockType", row.getString("MarketType"));
                    item.put("stockName", row.getString("StockName"));
                    out.add(item);
                }
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("Stocks", out);
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /**
     * Adds a stock to the user's favourites, in the given group or else the user's first; answers
     * the new row's id, 0 when refused (no user, a stock the quote data lacks, one already held).
     */
    static int add(String uid, String market, String code, int group) {
        JSONObject stock = StockRoutes.stock(market, code);
        if (uid.isEmpty() || stock == null) {
            return 0;
        }
        synchronized (data()) {
            List<JSONObject> rows = data().table("old_fav_stocks");
            int id = 0;
            for (JSONObject row : rows) {
                if (row.getString("ByUID").equals(uid) && row.getString("StockCode").equals(code)
                        && row.getString("MarketType").equals(market)) {
                    return 0;
                }
                id = Math.max(id, row.getIntValue("Id"));
            }
            if (group < 0) {
                group = 0;
                for (JSONObject g : data().table("old_stock_groups")) {
                    if (g.getString("ByUid").equals(uid)) {
                        group = g.getIntValue("Id");
                        break;
                    }
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("Id", id + 1);
            row.put("ByUID", uid);
            row.put("BySGBUID", group);
            row.put("MarketType", Integer.parseInt(market));
            row.put("StockCode", code);
            row.put("StockName", stock.getString("name"));
            row.put("Count", 0);
            row.put("AddTime", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19));
            rows.add(row);
            return id + 1;
        }
    }

    /** Removes a stock from the user's favourites; false when the user holds none such. */
    static boolean delete(String uid, String market, String code) {
        synchronized (data()) {
            List<JSONObject> rows = data().table("old_fav_stocks");
            for (JSONObject row : rows) {
                if (row.getString("ByUID").equals(uid) && row.getString("StockCode").equals(code)
                        && row.getString("MarketType").equals(market)) {
                    rows.remove(row);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The SOAP 1.1 service: the Body's element names the method, its children the parameters; the
     * answer is the method's Response element holding its Result.
     */
    static StandInServer.Reply soap(StandInServer.Request request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request.raw)).getDocumentElement();
        Element body = first(envelope, "Body");
        Element call = body == null ? null : first(body, null);
        if (call == null || !NAMESPACE.equals(call.getNamespaceURI())) {
            return fault("Server did not recognize the request");
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (Element e : children(call)) {
            p.put(e.getLocalName(), e.getTextContent().trim());
        }
        String method = call.getLocalName();
        String result;
        switch (method) {
            case "AddFavStockByUser":
                result = String.valueOf(add(p.getOrDefault("FavStock_ByUID", ""), p.getOrDefault("FavStock_MarketType", ""),
                        p.getOrDefault("FavStock_StockCode", ""), Integer.parseInt(p.getOrDefault("FavStock_BySGBUID", "0"))));
                break;
            case "DeleteFavStockByUser":
                result = String.valueOf(delete(p.getOrDefault("FavStock_ByUID", ""), p.getOrDefault("FavStock_MarketType", ""),
                        p.getOrDefault("FavStock_StockCode", "")));
                break;
            case "GetStockGroupByUser":
                result = list("StockGroup", "old_stock_groups", GROUP_FIELDS, row -> row.getString("ByUid").equals(p.get("userID")));
                break;
            case "GetFavStockListByUIDAndStockGroupID":
                result = list("FavStock", "old_fav_stocks", FAV_FIELDS, row -> row.getString("ByUID").equals(p.get("uID"))
                        && row.getString("BySGBUID").equals(p.get("stockGroupID")));
                break;
            case "GetFavStockListByUID":
                result = list("FavStock", "old_fav_stocks", FAV_FIELDS, row -> row.getString("ByUID").equals(p.get("uID")));
                break;
            default:
                return fault("Server did not recognize the value of HTTP Header SOAPAction: " + NAMESPACE + method);
        }
        return xml(200, "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + result + "</"
                + method + "Result></" + method + "Response>");
    }

    /** The matching rows as child elements, each with an empty ExtensionData first. */
    static String list(String element, String table, String[] fields, java.util.function.Predicate<JSONObject> match) {
        StringBuilder out = new StringBuilder();
        synchronized (data()) {
            for (JSONObject row : data().table(table)) {
                if (!match.test(row)) {
                    continue;
                }
                out.append('<').append(element).append("><ExtensionData />");
                for (String field : fields) {
                    out.append('<').append(field).append('>').append(escape(row.getString(field))).append("</").append(field).append('>');
                }
                out.append("</").append(element).append('>');
            }
        }
        return out.toString();
    }

    static StandInServer.Reply fault(String text) {
        return xml(500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(text) + "</faultstring></soap:Fault>");
    }

    static StandInServer.Reply xml(int status, String content) {
        String doc = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + content + "</soap:Body></soap:Envelope>";
        return new StandInServer.Reply(status, "text/xml; charset=utf-8", doc.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Element first(Element parent, String localName) {
        for (Element e : children(parent)) {
            if (localName == null || localName.equals(e.getLocalName())) {
                return e;
            }
        }
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                out.add((Element) nodes.item(i));
            }
        }
        return out;
    }
}
