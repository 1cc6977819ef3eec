/*
 * Base for user-center requests: subclasses supply onSuccess and onFailure, and this class chooses
 * between them. parseNetworkResponse turns the body into either an error entity or a JSONObject,
 * and onResponse routes on that type, so the two methods must stay in step. A failed request
 * reaches onFailure through onError with answered set to false.
 */
package com.telrazo.news.modle.modleimpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.bean.LoginRegistErrorEntity;
import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp，用户中心请求callback：应答为JSON对象时成功，为LoginRegistErrorEntity数组时失败（取第一条message）；
 * 请求失败时message为异常信息
 */
abstract class UserCenterCallback extends Callback {

    /**
     * 成功，data为应答的JSON对象
     */
    abstract void onSuccess(JSONObject data);

    /**
     * 失败，message为服务器给出的错误信息或异常信息
     */
    abstract void onFailure(String message, boolean answered);

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        String json = response.body().string();
        LogUtil2.log(json);
        // A null body becomes empty, and whitespace is trimmed so that a leading '[' is still
        // found after spaces or a newline.
        String body = json == null ? "" : json.trim();
        if (body.startsWith("[")) {
            List<LoginRegistErrorEntity> errors = JSON.parseArray(body, LoginRegistErrorEntity.class);
            // An empty array, or one that fastjson parses to null, still yields a blank entity, so
            // the reply counts as a failure with an empty message rather than as a success.
            LoginRegistErrorEntity error = new LoginRegistErrorEntity();
            if (errors != null && errors.size() > 0) {
                error = errors.get(0);
            }
            return error;
        }
        JSONObject data = JSON.parseObject(body);
        // A null parse result is turned into an exception, so onSuccess never receives null.
        if (data == null) {
            throw new IllegalStateException("Empty response.");
        }
        return data;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj instanceof LoginRegistErrorEntity) {
            LoginRegistErrorEntity error = (LoginRegistErrorEntity) obj;
            // answered true tells the subclass that the server replied with an error, as opposed
            // to the request itself failing.
            onFailure(error.getMessage() == null ? "" : error.getMessage(), true);
        } else {
            onSuccess((JSONObject) obj);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtil2.logError("User center request failed.\n" + e.getMessage());
        onFailure(e.getMessage() == null ? "" : e.getMessage(), false);
    }

    @Override
    public void onAfter(int id) {
    }
}
