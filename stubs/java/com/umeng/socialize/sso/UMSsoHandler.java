// Stand-in for the share SDK's (older API) single-sign-on handler.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public UMSsoHandler() {
    }

    /** Hands the platform app's sign-in result on; no sign-in is ever in flight here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
