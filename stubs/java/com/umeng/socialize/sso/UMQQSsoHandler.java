// Stand-in for the share SDK's (older API) QQ single-sign-on handler.
package com.umeng.socialize.sso;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler() {
    }

    /** Drops QQ's cached sign-in; none is ever cached here. */
    public void cleanQQCache() {
    }
}
