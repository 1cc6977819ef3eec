// Stand-in for the Alipay share SDK's API to the Alipay app.
package com.alipay.share.sdk.openapi;

public interface IAPApi {

    boolean isZFBAppInstalled();

    /** Hands the request to the Alipay app; false when it could not be sent. */
    boolean sendReq(SendMessageToZFB.Req req);
}
