// Stand-in for the ad SDK's logger: writes to the Android log only.
package com.alimama.mobile.sdk.config.system;

import android.util.Log;

public final class MMLog {

    private static final String TAG = "MMLog";

    private MMLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
