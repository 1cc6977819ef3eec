// Stand-in for the comment SDK's error: a checked exception carrying the message shown to the user.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {

    public String error_msg;

    public CyanException(String errorMsg) {
        super(errorMsg);
        this.error_msg = errorMsg;
    }

    public CyanException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.error_msg = errorMsg;
    }
}
