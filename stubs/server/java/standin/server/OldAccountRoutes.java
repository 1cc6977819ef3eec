// Stand-in server's user centre of the older version: the "cloud name=Cmd k=[v] …" text commands
// POSTed to /CBNWeb/data.aspx, answered in the envelope {ErrNo, ErrMsg, totalcount, result:"[…]"}
// ("0" is success). Accounts are kept in the "old_accounts" table (stubs/server/data/
// old_accounts.json: 13700000003 / reader123; the app sends passwords as their MD5, kept as such),
// each code the server "sends" to a phone in "old_sms" ({MOBILE, TYPE reg|pwd, CHECKCODE}, the last
// one counts), the releases AppVer lists in "old_releases" ({TYPE, VERNO, DATELINE, DOWNURL,
// RELEASENOTE, MUSTUPDATE, FILE}: none by default) and the uploaded avatars in "old_icons".
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OldAccountRoutes {

    private static final String KEY = "YOUR_API_KEY";
    private static final String CPS_KEY = "YOUR_CPS_KEY";
    private static final Pattern PARAM = Pattern.compile("(\\w+)=(?:\\[([^\\]]*)\\]|(\\S*))");
    private static final SecureRandom RANDOM = new SecureRandom();

    private OldAccountRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/CBNWeb/data.aspx", OldAccountRoutes::cloud);
        routes.put("/AppUserIcon/index.php", OldAccountRoutes::icon);
        routes.put("/AppDownload/index.php", OldAccountRoutes::download);
    }

    /** A refusal, answered as {ErrNo, ErrMsg}. */
    static final class Refusal extends Exception {
        final String no;

        Refusal(String no, String message) {
            super(message);
            this.no = no;
        }
    }

    private static Data data() {
        return StandInServer.data();
    }

    /** The params of one command line; bracketed values may hold spaces. */
    static Map<String, String> params(String line) {
        Map<String, String> params = new HashMap<>();
        Matcher m = PARAM.matcher(line);
        while (m.find()) {
            params.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return params;
    }

    static StandInServer.Reply cloud(StandInServer.Request request) {
        String line = request.body.trim();
        Map<String, String> p = params(line);
        JSONObject reply;
        synchronized (OldAccountRoutes.class) {
            try {
                if (!line.startsWith("cloud ") || !"ANDROID1".equals(p.get("source"))) {
                    throw new Refusal("10000001", "请求格式错误");
                }
                String name = p.getOrDefault("name", "");
                String key = "GetuserInfo".equals(name) ? CPS_KEY : KEY;
                if (!key.equals(p.get("key"))) {
                    throw new Refusal("10000002", "授权码错误");
                }
                List<JSONObject> result;
                switch (name) {
                    case "MobileExist":
                        result = exist(p);
                        break;
                    case "MobileCheckcode":
                        result = checkcode(p);
                        break;
                    case "MobileReg":
                        result = reg(p);
                        break;
                    case "MobileResetpwd":
                        result = resetpwd(p);
                        break;
                    case "MobileLogin":
                        result = login(p);
                        break;
                    case "GetuserInfo":
                        result = userInfo(p);
                        break;
                    case "EditUserInfo":
                        result = edit(p);
                        break;
                    case "AppVer":
                        result = appVer(p);
                        break;
                    default:
                        throw new Refusal("10000001", "未知命令");
                }
                reply = new JSONObject(true).fluentPut("ErrNo", "0").fluentPut("ErrMsg", "")
                        .fluentPut("totalcount", String.valueOf(result.size()))
                        .fluentPut("result", JSON.toJSONString(result));
            } catch (Refusal refusal) {
                reply = new JSONObject(true).fluentPut("ErrNo", refusal.no).fluentPut("ErrMsg", refusal.getMessage());
            }
        }
        return StandInServer.Reply.json(reply.toJSONString());
    }

    private static JSONObject find(String field, String value) {
        for (JSONObject account : data().table("old_accounts")) {
            if (value != null && !value.isEmpty() && value.equals(account.getString(field))) {
                return account;
            }
        }
        return null;
    }

    private static String mobile(Map<String, String> p) throws Refusal {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal("10000003", "手机号不正确");
        }
        return mobile;
    }

    private static JSONObject byAuth(Map<String, String> p) throws Refusal {
        JSONObject account = find("AUTH", p.get("auth"));
        if (account == null) {
            throw new Refusal("10000004", "登录已失效，请重新登录");
        }
        return account;
    }

    private static JSONObject row(JSONObject from, String... fields) {
        JSONObject row = new JSONObject(true);
        for (String field : fields) {
            row.put(field, from.getString(field));
        }
        return row;
    }

    private static List<JSONObject> one(JSONObject row) {
        List<JSONObject> list = new ArrayList<>();
        list.add(row);
        return list;
    }

    private static List<JSONObject> exist(Map<String, String> p) throws Refusal {
        JSONObject account = find("MOBILE", mobile(p));
        return one(new JSONObject(true).fluentPut("EXIST", account == null ? "false" : "true")
                .fluentPut("UID", account == null ? "0" : account.getString("UID"))
                .fluentPut("ID", account == null ? "" : account.getString("UID")));
    }

    /** Sends (keeps) a new code for the phone: reg for a free phone, pwd for a registered one. */
    private static List<JSONObject> checkcode(Map<String, String> p) throws Refusal {
        String mobile = mobile(p);
        String type = p.getOrDefault("type", "");
        if ("reg".equals(type) && find("MOBILE", mobile) != null) {
            throw new Refusal("10000006", "您输入的手机号已注册");
        } else if ("pwd".equals(type) && find("MOBILE", mobile) == null) {
            throw new Refusal("10000007", "您输入的手机号尚未注册");
        } else if (!"reg".equals(type) && !"pwd".equals(type)) {
            throw new Refusal("10000001", "请求格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        List<JSONObject> sms = data().table("old_sms");
        sms.removeIf(row -> mobile.equals(row.getString("MOBILE")) && type.equals(row.getString("TYPE")));
        sms.add(new JSONObject(true).fluentPut("MOBILE", mobile).fluentPut("TYPE", type).fluentPut("CHECKCODE", code));
        return one(new JSONObject(true).fluentPut("MOBILE", mobile).fluentPut("CHECKCODE", code));
    }

    /** Takes the phone's last code of the type when it is the one given, else refuses. */
    private static void useCode(String mobile, String type, String code) throws Refusal {
        List<JSONObject> sms = data().table("old_sms");
        for (JSONObject row : sms) {
            if (mobile.equals(row.getString("MOBILE")) && type.equals(row.getString("TYPE"))
                    && row.getString("CHECKCODE").equals(code)) {
                sms.remove(row);
                return;
            }
        }
        throw new Refusal("10000008", "验证码错误");
    }

    private static String password(Map<String, String> p, String name) throws Refusal {
        String md5 = p.getOrDefault(name, "");
        if (!md5.matches("[0-9a-fA-F]{32}")) {
            throw new Refusal("10000001", "请求格式错误");
        }
        return md5.toLowerCase();
    }

    private static List<JSONObject> reg(Map<String, String> p) throws Refusal {
        String mobile = mobile(p);
        String password = password(p, "password");
        if (find("MOBILE", mobile) != null) {
            throw new Refusal("10000006", "您输入的手机号已注册");
        }
        String code = p.getOrDefault("mobilecheckcode", "");
        useCode(mobile, "reg", code);
        int uid = 10000;
        for (JSONObject account : data().table("old_accounts")) {
            uid = Math.max(uid, account.getIntValue("UID"));
        }
        JSONObject account = new JSONObject(true).fluentPut("UID", String.valueOf(uid + 1))
                .fluentPut("USERNAME", mobile).fluentPut("MOBILE", mobile).fluentPut("PASSWORD", password)
                .fluentPut("AUTH", newAuth()).fluentPut("NICKNAME", "").fluentPut("SEX", "").fluentPut("HOMEPROV", "");
        data().table("old_accounts").add(account);
        return one(row(account, "UID", "USERNAME", "AUTH", "MOBILE").fluentPut("MOBILECHECKCODE", code));
    }

    /** New password by the code sent for "pwd": the account by mobile, or by uid. */
    private static List<JSONObject> resetpwd(Map<String, String> p) throws Refusal {
        JSONObject account = p.containsKey("mobile") ? find("MOBILE", mobile(p)) : find("UID", p.get("uid"));
        if (account == null) {
            throw new Refusal("10000007", "您输入的手机号尚未注册");
        }
        String password = password(p, "newpass");
        String code = p.getOrDefault("checkcode", "");
        useCode(account.getString("MOBILE"), "pwd", code);
        account.put("PASSWORD", password);
        return one(row(account, "UID", "USERNAME", "AUTH", "MOBILE").fluentPut("MOBILECHECKCODE", code));
    }

    private static List<JSONObject> login(Map<String, String> p) throws Refusal {
        JSONObject account = find("MOBILE", mobile(p));
        if (account == null || !account.getString("PASSWORD").equals(password(p, "password"))) {
            throw new Refusal("10000005", "手机号或密码错误");
        }
        account.put("AUTH", newAuth());
        return one(row(account, "UID", "USERNAME", "AUTH"));
    }

    private static List<JSONObject> userInfo(Map<String, String> p) throws Refusal {
        JSONObject account = byAuth(p);
        return one(new JSONObject(true).fluentPut("USERID", account.getString("UID"))
                .fluentPut("NICKNAME", account.getString("NICKNAME")).fluentPut("SEX", account.getString("SEX"))
                .fluentPut("HOMEPROV", account.getString("HOMEPROV")).fluentPut("OTHER", ""));
    }

    /** Changes the one field given: nickname, sex (m or f) or homeprov. */
    private static List<JSONObject> edit(Map<String, String> p) throws Refusal {
        JSONObject account = byAuth(p);
        if (p.containsKey("nickname") && !p.get("nickname").trim().isEmpty()) {
            account.put("NICKNAME", p.get("nickname").trim());
        } else if (p.containsKey("sex") && p.get("sex").matches("[mf]")) {
            account.put("SEX", p.get("sex"));
        } else if (p.containsKey("homeprov") && !p.get("homeprov").trim().isEmpty()) {
            account.put("HOMEPROV", p.get("homeprov").trim());
        } else {
            throw new Refusal("10000009", "修改的资料不正确");
        }
        return new ArrayList<>();
    }

    /** The releases for the client type, newest first. */
    private static List<JSONObject> appVer(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject release : data().table("old_releases")) {
            if (release.getString("TYPE").equals(p.get("type"))) {
                list.add(row(release, "VERNO", "DATELINE", "DOWNURL", "RELEASENOTE", "MUSTUPDATE"));
            }
        }
        list.sort(Comparator.comparing((JSONObject row) -> Long.parseLong(row.getString("DATELINE"))).reversed());
        return list;
    }

    private static String newAuth() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** An avatar upload: a JPEG body is kept; the reply names it. */
    static StandInServer.Reply icon(StandInServer.Request request) {
        byte[] jpeg = request.raw;
        JSONObject reply = new JSONObject(true);
        if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8 || (jpeg[2] & 0xff) != 0xff) {
            reply.fluentPut("Code", "400").fluentPut("EInfo", "图片格式不正确");
        } else {
            synchronized (OldAccountRoutes.class) {
                List<JSONObject> icons = data().table("old_icons");
                String id = String.valueOf(icons.size() + 1);
                icons.add(new JSONObject(true).fluentPut("id", id).fluentPut("jpeg", Base64.getEncoder().encodeToString(jpeg)));
                reply.fluentPut("Code", "200").fluentPut("Img", "http://bao.newsportal.example/AppUserIcon/UserIcon/" + id + ".jpg");
            }
        }
        return StandInServer.Reply.json(reply.toJSONString());
    }

    /** A release's package (?ver=VERNO), from its FILE under the data folder. */
    static StandInServer.Reply download(StandInServer.Request request) throws Exception {
        for (JSONObject release : data().table("old_releases")) {
            if (release.getString("VERNO").equals(request.param("ver", ""))) {
                File file = new File(System.getProperty("standin.data", "stubs/server/data"), release.getString("FILE"));
                return new StandInServer.Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
            }
        }
        return StandInServer.Reply.status(404, "no such release");
    }
}
