/*
 * Runs off the main thread to start the splash ad. Unless the news screen was already opened, it
 * waits about 500 ms and sends a what-1 message to splashHandler, the value SplashInitHandler acts
 * on. jumpToNext is the fallback when a step throws.
 */
package com.telrazo.news.view.activity;

import android.os.Looper;
import android.os.Message;

class SplashDelayRunnable implements Runnable {
    final CBNSplashActivity activity;

    SplashDelayRunnable(CBNSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.newsOpened) {
            Looper.prepare();

            try {
                Thread.sleep(500L);
            } catch (Exception ex) {
                // An interrupted sleep calls jumpToNext, and the message below is still sent
                // afterwards.
                activity.jumpToNext();
            }

            try {
                Message e = new Message();
                e.what = 1;
                activity.splashHandler.sendMessage(e);
            } catch (Exception ex) {
                ex.printStackTrace();
                activity.jumpToNext();
            }
        }

    }
}
