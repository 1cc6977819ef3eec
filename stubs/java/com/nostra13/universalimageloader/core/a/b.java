// Stand-in for the image loader's failure reason (short name): what made a load fail.
package com.nostra13.universalimageloader.core.a;

public class b {

    private final Throwable cause;

    public b(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "FailReason: " + cause;
    }
}
