/*
 * Builds the JSON body of the ad request from the slot id, the OS version, the device model and a
 * millisecond timestamp. One shared instance is handed out by getInstance.
 */
package com.telrazo.ijkplayer.network;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of the video ad request: the ad slot and the device it plays on.
 */
public class RequestParamsFactory {
    private static RequestParamsFactory instance;

    private RequestParamsFactory() {
    }

    /**
     * Synchronized so that first calls made at the same time still create a single instance.
     */
    public static synchronized RequestParamsFactory getInstance() {
        if (instance == null) {
            instance = new RequestParamsFactory();
        }
        return instance;
    }

    public String createParams(String adSlotId) {
        JSONObject params = new JSONObject();
        try {
            params.put("slotId", adSlotId);
            params.put("os", "android");
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("model", Build.MODEL);
            params.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
