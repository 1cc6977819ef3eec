// Stand-in for the ad SDK's factory: hands out the one stand-in SDK instance.
package com.alimama.mobile.sdk.config;

import com.alimama.mobile.sdk.MMUSDK;

public final class MMUSDKFactory {

    private static MMUSDK sdk;

    private MMUSDKFactory() {
    }

    public static synchronized MMUSDK getMMUSDK() {
        if (sdk == null) {
            sdk = new MMUSDK();
        }
        return sdk;
    }
}
