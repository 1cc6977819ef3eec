package com.telrazo.ijkplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows one toast at a time for a chosen number of milliseconds. The hiding runs through the
 * shared handler, so a releasing player can drop it with handler.removeCallbacks(hideRunnable).
 */
public class ToastUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };

    public static void showToast(Context context, String text, int durationMillis) {
        handler.removeCallbacks(hideRunnable);
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.show();
        handler.postDelayed(hideRunnable, durationMillis);
    }
}
