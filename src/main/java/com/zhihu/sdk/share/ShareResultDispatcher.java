/*
 * Links each share launch to its callback. share registers the callback under a random task id,
 * and dispatch takes the returning intent, finds the callback by that id, calls one callback
 * method according to the result code and removes the entry.
 */
package com.zhihu.sdk.share;

import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

class ShareResultDispatcher {
    private static final HashMap<String, ShareCallback> callbacks =
            new HashMap<>();

    static void register(String uuid, ShareCallback callback) {
        // An empty id or a null callback is dropped, so no result can be delivered for that share.
        if (TextUtils.isEmpty(uuid) || callback == null) {
            return;
        }

        callbacks.put(uuid, callback);
    }

    public static void dispatch(Intent intent) {
        if (intent == null) {
            return;
        }

        String uuid = intent.getStringExtra(
                ZhihuShareConfig.IntentExtras.KEY_TASK_UUID
        );
        ShareCallback callback = callbacks.get(uuid);
        if (callback != null) {
            // A missing code is read as RESULT_UNKNOWN (-1), so that reply ends in onFailure.
            int resultCode = intent.getIntExtra(
                    ZhihuShareConfig.IntentExtras.KEY_RESULT_CODE,
                    ZhihuShareConfig.ResultCode.RESULT_UNKNOWN
            );
            String message = intent.getStringExtra(ZhihuShareConfig.IntentExtras.KEY_RESULT_MESSAGE);

            if (resultCode == 0) {
                callback.onSuccess();
            } else if (resultCode == ZhihuShareConfig.ResultCode.RESULT_CANCELLED) {
                callback.onCancel();
            } else {
                callback.onFailure(new ShareResult(resultCode, message));
            }
        }

        // Removing the entry after the call means a registration fires at most once; a repeated
        // intent with the same id finds nothing.
        callbacks.remove(uuid);
    }
}
