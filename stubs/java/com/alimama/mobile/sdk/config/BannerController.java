// Stand-in for the ad SDK's banner controller: no banner was received, so there is none to show.
package com.alimama.mobile.sdk.config;

public class BannerController<T> {

    private final T container;

    BannerController(T container) {
        this.container = container;
    }

    /** Shows the received banner in the container; none is ever received here. */
    public void show() {
    }

    /** Closes an open banner landing page; none is ever open here. */
    public void onBackPressed() {
    }
}
