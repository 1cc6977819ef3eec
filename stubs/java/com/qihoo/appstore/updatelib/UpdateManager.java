// Stand-in for the app-store update SDK: the check succeeds and reports no newer version.
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class UpdateManager {

    public interface CheckUpdateListener {
        void onResult(boolean status, Bundle data);
    }

    private UpdateManager() {
    }

    /** Checks and offers an update itself; with no newer version there is nothing to offer. */
    public static void checkUpdate(Context context) {
    }

    public static void checkUpdate(Context context, final CheckUpdateListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppInfo info = new AppInfo();
                info.isNewVersion = false;
                Bundle data = new Bundle();
                data.putSerializable("UpdateInfo", info);
                listener.onResult(true, data);
            }
        });
    }
}
