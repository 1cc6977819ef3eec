// Stand-in for the share SDK's error.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    private static final long serialVersionUID = 1L;

    public SocializeException(String message) {
        super(message);
    }
}
