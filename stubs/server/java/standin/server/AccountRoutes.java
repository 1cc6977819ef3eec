// Stand-in server's user centre (the app's LoginModleImpl): accounts kept in the "accounts" table
// (stubs/server/data/accounts.json: reader / reader123, editor / editor123, passwords kept as
// sha1), which register and are confirmed by a code sent to the phone, log in with tokens that
// refresh, and change their profile, avatar, password and phone. Each code sent is kept in the
// "sms" table ({phone, user_id, purpose, code}, the last one a phone got is the one that counts).
// Failures answer, as the app reads them, a JSON array [{property_path, message}].
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {

    /** Where the avatars are served (the app's user centre host). */
    static final String AVATAR_URL = "https://usercenter.newsportal.example/api/user/avatar";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/api/oauth/token", request -> answer(AccountRoutes::token, request));
        routes.put("/api/oauth/validate", request -> answer(AccountRoutes::validate, request));
        routes.put("/api/user/me", request -> answer(AccountRoutes::me, request));
        routes.put("/api/user/me/update", request -> answer(AccountRoutes::update, request));
        routes.put("/api/user/me/avatar", request -> answer(AccountRoutes::avatar, request));
        routes.put("/api/user/avatar", AccountRoutes::avatarImage);
        routes.put("/api/user/register", request -> answer(AccountRoutes::register, request));
        routes.put("/api/user/register/confirm", request -> answer(AccountRoutes::confirm, request));
        routes.put("/api/user/password", request -> answer(AccountRoutes::password, request));
        routes.put("/api/user/password/forgot", request -> answer(AccountRoutes::forgot, request));
        routes.put("/api/user/password/reset", request -> answer(AccountRoutes::reset, request));
        routes.put("/api/user/phone", request -> answer(AccountRoutes::phone, request));
        routes.put("/api/user/phone/confirm", request -> answer(AccountRoutes::phoneConfirm, request));
    }

    /** A refusal the app reads: one {property_path, message}. */
    static final class Refusal extends Exception {
        Refusal(String property, String message) {
            super(JSON.toJSONString(new JSONArray().fluentAdd(new JSONObject(true).fluentPut("property_path", property)
                    .fluentPut("message", message))));
        }
    }

    interface Handler {
        JSONObject answer(StandInServer.Request request) throws Refusal;
    }

    /** One request at a time on the accounts; a refusal is answered as the error array. */
    private static StandInServer.Reply answer(Handler handler, StandInServer.Request request) {
        synchronized (AccountRoutes.class) {
            try {
                return StandInServer.Reply.json(JSON.toJSONString(handler.answer(request)));
            } catch (Refusal refusal) {
                return StandInServer.Reply.json(refusal.getMessage());
            }
        }
    }

    private static List<JSONObject> accounts() {
        return StandInServer.data().table("accounts");
    }

    private static JSONObject find(String field, String value) {
        for (JSONObject account : accounts()) {
            if (value != null && !value.isEmpty() && value.equals(account.getString(field))) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject byToken(StandInServer.Request request) throws Refusal {
        JSONObject account = find("access_token", request.param("access_token", ""));
        if (account == null) {
            throw new Refusal("access_token", "登录已失效，请重新登录");
        }
        return account;
    }

    private static JSONObject byId(StandInServer.Request request) throws Refusal {
        JSONObject account = find("user_id", request.param("user_id", ""));
        if (account == null) {
            throw new Refusal("user_id", "账号不存在");
        }
        return account;
    }

    private static boolean passwordIs(JSONObject account, String password) {
        return Routes.sha1(password).equals(account.getString("password_sha1"));
    }

    /** New tokens for the account; the ones it had no longer count. */
    private static JSONObject tokens(JSONObject account) {
        account.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        account.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        return new JSONObject(true).fluentPut("access_token", account.getString("access_token"))
                .fluentPut("refresh_token", account.getString("refresh_token"));
    }

    /** Grant "password" (user name or phone, and password) or "refresh_token". */
    static JSONObject token(StandInServer.Request request) throws Refusal {
        if ("refresh_token".equals(request.param("grant_type", ""))) {
            JSONObject account = find("refresh_token", request.param("refresh_token", ""));
            if (account == null) {
                throw new Refusal("refresh_token", "登录已失效，请重新登录");
            }
            return tokens(account);
        }
        if (!"password".equals(request.param("grant_type", ""))) {
            throw new Refusal("grant_type", "不支持的登录方式");
        }
        String username = request.param("username", "");
        JSONObject account = find("phone", username);
        if (account == null) {
            account = find("user_name", username);
        }
        if (account == null || !account.getBooleanValue("confirmed") || !passwordIs(account, request.param("password", ""))) {
            throw new Refusal("password", "用户名或密码错误");
        }
        return tokens(account);
    }

    static JSONObject validate(StandInServer.Request request) {
        return new JSONObject(true).fluentPut("valid", find("access_token", request.param("access_token", "")) != null);
    }

    /** The profile fields the app keeps; those never set are left out. */
    static JSONObject me(StandInServer.Request request) throws Refusal {
        JSONObject account = byToken(request);
        JSONObject out = Routes.fields(account, "user_id", "user_name", "gender", "province", "city", "phone");
        if (account.containsKey("avatar_version")) {
            out.put("avatar", avatarUrl(account));
        }
        return out;
    }

    static JSONObject update(StandInServer.Request request) throws Refusal {
        JSONObject account = byToken(request);
        if (request.params.containsKey("gender")) {
            int gender = request.intParam("gender", -1);
            if (gender < 0 || gender > 2) {
                throw new Refusal("gender", "性别不正确");
            }
            account.put("gender", gender);
        }
        for (String field : new String[]{"province", "city"}) {
            if (request.params.containsKey(field)) {
                account.put(field, request.param(field, ""));
            }
        }
        return new JSONObject();
    }

    /** Keeps the uploaded picture (base64) and answers the address it is served at. */
    static JSONObject avatar(StandInServer.Request request) throws Refusal {
        JSONObject account = byToken(request);
        byte[] image;
        try {
            image = Base64.getDecoder().decode(request.param("avatar", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            throw new Refusal("avatar", "头像图片不正确");
        }
        account.put("avatar_data", Base64.getEncoder().encodeToString(image));
        account.put("avatar_version", account.getIntValue("avatar_version") + 1);
        return new JSONObject(true).fluentPut("avatar", avatarUrl(account));
    }

    private static String avatarUrl(JSONObject account) {
        return AVATAR_URL + "?user_id=" + account.getString("user_id") + "&v=" + account.getIntValue("avatar_version");
    }

    static StandInServer.Reply avatarImage(StandInServer.Request request) {
        synchronized (AccountRoutes.class) {
            JSONObject account = find("user_id", request.param("user_id", ""));
            if (account == null || !account.containsKey("avatar_data")) {
                return StandInServer.Reply.status(404, "no avatar");
            }
            return new StandInServer.Reply(200, "image/jpeg", Base64.getDecoder().decode(account.getString("avatar_data")));
        }
    }

    /**
     * A new account waits for the code sent to its phone; registering the same phone again before
     * it is confirmed takes the new name and password and sends a new code.
     */
    static JSONObject register(StandInServer.Request request) throws Refusal {
        String phone = request.param("phone", "");
        String username = request.param("username", "");
        String password = request.param("password", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("phone", "手机号格式不正确");
        }
        if (username.isEmpty() || password.isEmpty()) {
            throw new Refusal(username.isEmpty() ? "username" : "password", username.isEmpty() ? "用户名不能为空" : "密码不能为空");
        }
        JSONObject account = find("phone", phone);
        if (account != null && account.getBooleanValue("confirmed")) {
            throw new Refusal("phone", "该手机号已被注册");
        }
        JSONObject named = find("user_name", username);
        if (named != null && named != account) {
            throw new Refusal("username", "该用户名已被使用");
        }
        if (account == null) {
            account = new JSONObject(true);
            account.put("user_id", String.valueOf(nextId()));
            account.put("phone", phone);
            account.put("confirmed", false);
            accounts().add(account);
        }
        account.put("user_name", username);
        account.put("password_sha1", Routes.sha1(password));
        send(phone, account, "register");
        return new JSONObject(true).fluentPut("user_id", account.getString("user_id"));
    }

    private static int nextId() {
        int max = 10000;
        for (JSONObject account : accounts()) {
            max = Math.max(max, account.getIntValue("user_id"));
        }
        return max + 1;
    }

    static JSONObject confirm(StandInServer.Request request) throws Refusal {
        JSONObject account = byId(request);
        use(account, account.getString("phone"), "register", request.param("code", ""));
        account.put("confirmed", true);
        return new JSONObject();
    }

    static JSONObject password(StandInServer.Request request) throws Refusal {
        JSONObject account = byId(request);
        if (!passwordIs(account, request.param("old_password", ""))) {
            throw new Refusal("old_password", "原密码错误");
        }
        setPassword(account, request.param("new_password", ""));
        return new JSONObject();
    }

    private static void setPassword(JSONObject account, String password) throws Refusal {
        if (password.isEmpty()) {
            throw new Refusal("password", "密码不能为空");
        }
        account.put("password_sha1", Routes.sha1(password));
    }

    static JSONObject forgot(StandInServer.Request request) throws Refusal {
        String phone = request.param("phone", "");
        JSONObject account = find("phone", phone);
        if (account == null || !account.getBooleanValue("confirmed")) {
            throw new Refusal("phone", "该手机号未注册");
        }
        send(phone, account, "reset");
        return new JSONObject(true).fluentPut("user_id", account.getString("user_id"));
    }

    static JSONObject reset(StandInServer.Request request) throws Refusal {
        JSONObject account = byId(request);
        use(account, account.getString("phone"), "reset", request.param("code", ""));
        setPassword(account, request.param("password", ""));
        return new JSONObject();
    }

    /** Checks the password and sends a code to the new phone. */
    static JSONObject phone(StandInServer.Request request) throws Refusal {
        JSONObject account = byId(request);
        String phone = request.param("phone", "");
        if (!passwordIs(account, request.param("password", ""))) {
            throw new Refusal("password", "密码错误");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("phone", "手机号格式不正确");
        }
        if (find("phone", phone) != null) {
            throw new Refusal("phone", "该手机号已被注册");
        }
        send(phone, account, "phone");
        return new JSONObject();
    }

    static JSONObject phoneConfirm(StandInServer.Request request) throws Refusal {
        JSONObject account = byId(request);
        String phone = request.param("phone", "");
        use(account, phone, "phone", request.param("code", ""));
        if (find("phone", phone) != null) {
            throw new Refusal("phone", "该手机号已被注册");
        }
        account.put("phone", phone);
        return new JSONObject();
    }

    /** "Sends" a new six-digit code to the phone: it is kept in the sms table. */
    private static void send(String phone, JSONObject account, String purpose) {
        StandInServer.data().table("sms").add(new JSONObject(true).fluentPut("phone", phone)
                .fluentPut("user_id", account.getString("user_id")).fluentPut("purpose", purpose)
                .fluentPut("code", String.format("%06d", RANDOM.nextInt(1000000))));
    }

    /** The code must be the last one sent to the phone for this account and purpose; it counts once. */
    private static void use(JSONObject account, String phone, String purpose, String code) throws Refusal {
        List<JSONObject> sms = StandInServer.data().table("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JSONObject sent = sms.get(i);
            if (sent.getString("phone").equals(phone)) {
                if (purpose.equals(sent.getString("purpose")) && account.getString("user_id").equals(sent.getString("user_id"))
                        && sent.getString("code").equals(code) && !sent.getBooleanValue("used")) {
                    sent.put("used", true);
                    return;
                }
                break;
            }
        }
        throw new Refusal("code", "验证码错误");
    }
}
