/*
 * Implements the user-center calls over HTTP. Most send a URL-encoded form body by POST through
 * post, while validateLoginToken and getUserInfo send a GET with the token as a query parameter.
 * Each request gets an anonymous UserCenterCallback: its onSuccess receives the reply as a
 * JSONObject, and its onFailure receives a message and whether the server answered. Each callback
 * maps these onto the caller's listener. Login, refresh, third-party login and bind store both
 * tokens, and getUserInfo stores the profile, all in the login preferences through the context
 * held here.
 */
package com.telrazo.news.modle.modleimpl;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.SharePrefLoginUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginModleImpl implements LoginModle {

    /**
     * Base for every request; each path below is appended to it.
     */
    static final String HOST = "https://usercenter.newsportal.example";

    /**
     * Used only to write the login preferences.
     */
    private final Context context;

    public LoginModleImpl(Context context) {
        // Keeps the application context when there is one, so a pending request does not hold on
        // to the caller's activity. Falls back to the given context when getApplicationContext
        // returns null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public void login(String username, String password, final OnLoginListener listener) {
        // Username and password are URL-encoded, so a password such as a&b=c is sent as a%26b%3Dc
        // and does not split the form body.
        post("/api/oauth/token", "grant_type=password&username=" + encode(username) + "&password=" + encode(password),
                new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        // Tokens are stored before the listener runs, so code in the callback can
                        // already read them from the preferences.
                        saveTokens(data);
                        // The success path goes through onLoginError, carrying the new access
                        // token.
                        listener.onLoginError(data.getString("access_token"));
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        // Every failure, answered or not, ends here with no message.
                        listener.onLoginSuccess();
                    }
                });
    }

    @Override
    public void validateLoginToken(String token, final OnLoginTokenValidListener listener) {
        // A null token is sent as an empty value, so the request is still made.
        OkHttpUtils.get().url(HOST + "/api/oauth/validate").addParams("access_token", token == null ? "" : token).build()
                .execute(new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        // getBooleanValue gives false for a missing field, so a reply without
                        // valid counts as invalid.
                        if (data.getBooleanValue("valid")) {
                            listener.onTokenValid();
                        } else {
                            listener.onTokenInvalid();
                        }
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        // A network failure is reported the same way as an invalid token.
                        listener.onTokenInvalid();
                    }
                });
    }

    @Override
    public void refreshToken(String refreshToken, final OnRefreshTokenListener listener) {
        post("/api/oauth/token", "grant_type=refresh_token&refresh_token=" + encode(refreshToken), new UserCenterCallback() {
            @Override
            void onSuccess(JSONObject data) {
                // Both stored tokens are replaced from the reply before the listener is told.
                saveTokens(data);
                listener.onRefreshSuccess();
            }

            @Override
            void onFailure(String message, boolean answered) {
                listener.onRefreshError();
            }
        });
    }

    @Override
    public void getUserInfo(String accessToken, final OnUserGetUserInfoListener listener) {
        // GET with the token as a query parameter; null is sent as empty.
        OkHttpUtils.get().url(HOST + "/api/user/me").addParams("access_token", accessToken == null ? "" : accessToken).build()
                .execute(new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        // Writes the seven profile fields before the callback, which on this path
                        // is the error-named method.
                        saveUserInfo(data);
                        listener.onUserInfoError();
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        // Reached on any failure; no stored field is changed.
                        listener.onUserInfoSuccess();
                    }
                });
    }

    @Override
    public void updateUserInfo(String accessToken, String province, int gender, String city, final OnUserChangeUserInfoListener listener) {
        // The body starts with the token. Each optional field is appended only when it holds a
        // value to change.
        String content = "access_token=" + encode(accessToken);
        // Only 0, 1 and 2 are sent. For example, gender -1 leaves the gender field out of the body
        // entirely.
        if (gender >= 0 && gender <= 2) {
            content += "&gender=" + gender;
        }
        // Null and empty values are left out, so an empty string cannot clear a field. With gender
        // 1, an empty province and city X, the body is access_token=...&gender=1&city=X.
        if (province != null && province.length() > 0) {
            content += "&province=" + encode(province);
        }
        if (city != null && city.length() > 0) {
            content += "&city=" + encode(city);
        }
        post("/api/user/me/update", content, new UserCenterCallback() {
            @Override
            void onSuccess(JSONObject data) {
                // Nothing from the reply is stored, and success goes through onInfoError.
                listener.onInfoError();
            }

            @Override
            void onFailure(String message, boolean answered) {
                listener.onInfoSuccess();
            }
        });
    }

    @Override
    public void changeUserAvatar(String accessToken, String path, final OnUserChangeUserAvaterListener listener) {
        String image;
        try {
            // The whole file is read into memory first. NO_WRAP keeps the Base64 text on one line.
            image = Base64.encodeToString(readFile(path), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil2.logError("Can not read the avatar.\n" + e.getMessage());
            listener.onAvatarError();
            // Returning here means no upload follows the error.
            return;
        }
        // Base64 text can contain +, / and =, which have meaning in a form body, so it is
        // URL-encoded as well.
        post("/api/user/me/avatar", "access_token=" + encode(accessToken) + "&avatar=" + encode(image), new UserCenterCallback() {
            @Override
            void onSuccess(JSONObject data) {
                // The stored avatar changes only when the reply includes one; otherwise the old
                // value stays.
                if (data.containsKey("avatar")) {
                    SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.AVATAR, data.getString("avatar"));
                }
                listener.onAvatarSuccess();
            }

            @Override
            void onFailure(String message, boolean answered) {
                listener.onAvatarError();
            }
        });
    }

    @Override
    public void regist(String phoneNumber, String username, String password, final OnRegistListener listener) {
        post("/api/user/register", "phone=" + encode(phoneNumber) + "&username=" + encode(username) + "&password=" + encode(password),
                new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        // The new account ID goes to the error-named method; confirmRegistration
                        // needs it together with the code sent to the phone.
                        listener.onRegistError(data.getString("user_id"));
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        // The failure message goes to the success-named method.
                        listener.onRegistSuccess(message);
                    }
                });
    }

    @Override
    public void confirmRegistration(String userId, String code, final OnRegistConfirmListener listener) {
        post("/api/user/register/confirm", "user_id=" + encode(userId) + "&code=" + encode(code), new UserCenterCallback() {
            @Override
            void onSuccess(JSONObject data) {
                listener.onConfirmSuccess();
            }

            @Override
            void onFailure(String message, boolean answered) {
                // The message from the callback is passed through to the caller.
                listener.onConfirmError(message);
            }
        });
    }

    @Override
    public void fixPassword(String userId, String newPassword, String oldPassword, final OnFixPassWordListener listener) {
        // In the signature newPassword comes before oldPassword, while the body sends old_password
        // first. Each value goes into its named field, so the order in the body does not matter.
        post("/api/user/password", "user_id=" + encode(userId) + "&old_password=" + encode(oldPassword) + "&new_password="
                + encode(newPassword), new UserCenterCallback() {
            @Override
            void onSuccess(JSONObject data) {
                listener.onFixSuccess();
            }

            @Override
            void onFailure(String message, boolean answered) {
                listener.onFixError();
            }
        });
    }

    @Override
    public void forgotPassword(String phoneNumber, final OnForgotPassWordListener listener) {
        post("/api/user/password/forgot", "phone=" + encode(phoneNumber), new UserCenterCallback() {
            @Override
            void onSuccess(JSONObject data) {
                // The account ID that resetForgottenPassword needs goes to the error-named method.
                listener.onForgotError(data.getString("user_id"));
            }

            @Override
            void onFailure(String message, boolean answered) {
                // Any failure lands on the success-named method, without a message.
                listener.onForgotSuccess();
            }
        });
    }

    @Override
    public void resetForgottenPassword(String userId, String password, String code, final OnForgotResetPassWordListener listener) {
        post("/api/user/password/reset", "user_id=" + encode(userId) + "&code=" + encode(code) + "&password=" + encode(password),
                new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        listener.onResetSuccess();
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        listener.onResetError();
                    }
                });
    }

    @Override
    public void changeContact(String userId, String phoneNumber, String password, final OnChangeContactListener listener) {
        // The password is sent together with the new number, matching the password check described
        // in LoginModle.
        post("/api/user/phone", "user_id=" + encode(userId) + "&phone=" + encode(phoneNumber) + "&password=" + encode(password),
                new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        listener.onChangeSuccess();
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        listener.onChangeError();
                    }
                });
    }

    @Override
    public void validateContactChange(String userId, String phoneNumber, String code, final OnChangeContactValidListener listener) {
        // Sends the user ID, the phone number and the code, with no password.
        post("/api/user/phone/confirm", "user_id=" + encode(userId) + "&phone=" + encode(phoneNumber) + "&code=" + encode(code),
                new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        // A confirmed change goes to onValidError.
                        listener.onValidError();
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        listener.onValidSuccess();
                    }
                });
    }

    @Override
    public void thirdPartyLogin(String token, String platform, String appId, String openId, final OnUserLoginCheckBindListener listener) {
        // platform takes values such as qq or wb. All four values are URL-encoded into the body.
        post("/api/oauth/connect", "platform=" + encode(platform) + "&token=" + encode(token) + "&app_id=" + encode(appId)
                + "&openid=" + encode(openId), new UserCenterCallback() {
            @Override
            void onSuccess(JSONObject data) {
                // A bound account is logged in directly: the tokens are stored and the access
                // token is passed on.
                saveTokens(data);
                listener.onCheckBindError(data.getString("access_token"));
            }

            @Override
            void onFailure(String message, boolean answered) {
                // 只有服务器答复未绑定时才转去注册绑定；请求失败时不做处理
                if (answered) {
                    listener.onCheckBindSuccess();
                }
            }
        });
    }

    @Override
    public void createLoginBind(String token, String phoneNumber, String password, String appId, String openId, String platform,
                                final OnUserLoginCreateBindListener listener) {
        // phoneNumber is sent in the username field, the same field name that login uses.
        post("/api/oauth/bind", "platform=" + encode(platform) + "&token=" + encode(token) + "&app_id=" + encode(appId)
                + "&openid=" + encode(openId) + "&username=" + encode(phoneNumber) + "&password=" + encode(password),
                new UserCenterCallback() {
                    @Override
                    void onSuccess(JSONObject data) {
                        // Binding also logs the user in, so both tokens are stored before the
                        // listener sees the access token.
                        saveTokens(data);
                        listener.onCreateBindError(data.getString("access_token"));
                    }

                    @Override
                    void onFailure(String message, boolean answered) {
                        // Any failure, answered or not, goes to the success-named method.
                        listener.onCreateBindSuccess();
                    }
                });
    }

    /**
     * Sends content as the POST body. Every caller has already URL-encoded each value, so the body
     * is a ready form string.
     */
    private void post(String path, String content, UserCenterCallback callback) {
        OkHttpUtils.postString().url(HOST + path).content(content).build().execute(callback);
    }

    /**
     * Shared by login, refreshToken, thirdPartyLogin and createLoginBind. It writes both tokens
     * from the reply's access_token and refresh_token fields.
     */
    final void saveTokens(JSONObject data) {
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.ACCESS_TOKEN, data.getString("access_token"));
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.REFRESH_TOKEN, data.getString("refresh_token"));
    }

    /**
     * Maps reply fields to preference keys; the reply field phone is stored under
     * USER_PHONE_NUMBER.
     */
    final void saveUserInfo(JSONObject data) {
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.USER_ID, data.getString("user_id"));
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.USER_NAME, data.getString("user_name"));
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.AVATAR, data.getString("avatar"));
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.GENDER, data.getString("gender"));
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.PROVINCE, data.getString("province"));
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.CITY, data.getString("city"));
        SharePrefLoginUtil.putString2(context, SharePrefLoginUtil.KEY.USER_PHONE_NUMBER, data.getString("phone"));
    }

    /**
     * Turns null into an empty value, so a missing argument still yields a well-formed pair; for
     * example, "a b&c" becomes a+b%26c. Java requires UTF-8 support, so the exception branch is
     * not expected to run.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks. The finally block closes the stream
     * whether reading succeeds or throws.
     */
    static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 at end of file, so a zero-length file gives an empty array.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
