package com.telrazo.ijkplayer.model;

/**
 * Ad tracking events, named as in the ad reply's "trackingEvents" object, so valueOf reads the
 * reply's key directly.
 */
public enum TrackingEvent {
    start,
    complete
}
