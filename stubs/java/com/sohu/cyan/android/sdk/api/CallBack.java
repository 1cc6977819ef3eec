// Stand-in for the comment SDK's account callback: answers setAccountInfo on the main looper.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {

    void success();

    void error(CyanException exception);
}
