// Stand-in for the push SDK's agent: no push service; enable/disable switch a local flag and answer success.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;

    private volatile boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Counts an app start for push statistics; nothing is sent from here. */
    public void onAppStart() {
    }

    /** No device ever registers with a push server here, so there is no id. */
    public String getRegistrationId() {
        return "";
    }

    /** Whether push is switched on. */
    public boolean isPushCheck() {
        return enabled;
    }

    public void enable(final IUmengCallback callback) {
        enabled = true;
        answer(callback);
    }

    public void disable(final IUmengCallback callback) {
        enabled = false;
        answer(callback);
    }

    private static void answer(final IUmengCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
