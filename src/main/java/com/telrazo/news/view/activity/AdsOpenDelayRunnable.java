/*
 * Runs off the main thread in the ad-open flow. Unless the ad was already closed, it waits about
 * 100 ms and then sends a what-1 message to the activity's handler, which is the value
 * AdsInitHandler acts on.
 */
package com.telrazo.news.view.activity;

import android.os.Looper;
import android.os.Message;

class AdsOpenDelayRunnable implements Runnable {
    final CBNAdsOpenActivity activity;

    AdsOpenDelayRunnable(CBNAdsOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.adClosed) {
            // Looper.prepare throws if the thread already has a looper, so this runnable is meant
            // for a thread that has none.
            Looper.prepare();

            try {
                Thread.sleep(100L);
            } catch (Exception ex) {
                // An interrupted sleep is ignored, and the message is still sent.
                ;
            }

            try {
                Message e = new Message();
                e.what = 1;
                this.activity.handler.sendMessage(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
