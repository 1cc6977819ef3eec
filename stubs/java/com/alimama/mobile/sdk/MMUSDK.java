// Stand-in for the ad SDK's entry point: no ad server here, so every attached request answers "no ad".
package com.alimama.mobile.sdk;

import android.app.Application;
import android.content.Intent;

import com.alimama.mobile.sdk.config.MmuProperties;

public class MMUSDK {

    private Application application;

    public MMUSDK() {
    }

    public void init(Application application) {
        this.application = application;
    }

    /** Sends the request the properties describe; the answer reaches their listener on the main looper. */
    public void attach(MmuProperties properties) {
        if (properties != null) {
            properties.requestAd();
        }
    }

    /** The SDK starts no activity of its own here, so no result is ever its own. */
    public boolean accountServiceHandleResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
