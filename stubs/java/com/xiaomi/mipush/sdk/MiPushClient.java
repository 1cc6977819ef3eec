// Stand-in for the push client: the command names that its command results carry.
package com.xiaomi.mipush.sdk;

public final class MiPushClient {

    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

    private MiPushClient() {
    }
}
