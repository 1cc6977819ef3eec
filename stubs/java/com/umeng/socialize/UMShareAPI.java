// Stand-in for the share SDK's sign-in API: no platform app here, so a sign-in fails through onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

public class UMShareAPI {

    /** Action code of a sign-in, handed to the listener. */
    private static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_AUTHORIZE,
                        new SocializeException(platform + " app is not installed"));
            }
        });
    }

    /** Hands a platform app's result on; no share or sign-in ever waits for one here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
