// Stand-in for the ad SDK's base ad request (slot, mode, tag); each kind answers "no ad".
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class MmuProperties {

    /** How the ad is delivered: as data for the app to show, or as a view the SDK shows. */
    public enum ACCT {
        DATA, VIEW
    }

    /** Error code handed to the fail callbacks: the server had no ad for the slot. */
    static final int ERROR_NO_AD = 204;

    static final String MESSAGE_NO_AD = "no ad";

    final Activity activity;
    final String slotId;
    private ACCT acct = ACCT.VIEW;
    private String tag;

    MmuProperties(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setAcct(MmuProperties.ACCT acct) {
        this.acct = acct;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Called by MMUSDK.attach: answers the request through this kind's listener. */
    public abstract void requestAd();

    /** Calls back on the main looper, as the SDK does. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
