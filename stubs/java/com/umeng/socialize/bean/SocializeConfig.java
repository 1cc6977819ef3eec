// Stand-in for the share SDK's (older API) configuration: the SSO handlers by request code.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** The request code the app's callers use for QQ sign-in. */
    private static final int QQ_REQUEST_CODE = 5658;

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();

    public SocializeConfig() {
        ssoHandlers.put(QQ_REQUEST_CODE, new UMQQSsoHandler());
    }

    /** The handler that takes the activity result of this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
