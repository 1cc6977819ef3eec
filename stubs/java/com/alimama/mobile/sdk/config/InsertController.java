// Stand-in for the ad SDK's interstitial controller: no interstitial was loaded, so none shows.
package com.alimama.mobile.sdk.config;

public class InsertController<T> {

    private final T properties;

    InsertController(T properties) {
        this.properties = properties;
    }

    /** Shows the loaded interstitial; none is ever loaded here. */
    public void show(boolean showNow) {
    }

    /** Closes the shown interstitial; none is ever shown here. */
    public void close() {
    }

    /** Cancels a pending show; none is ever pending here. */
    public void cancel() {
    }

    /** Frees the loaded interstitial; none is ever loaded here. */
    public void destroy() {
    }
}
