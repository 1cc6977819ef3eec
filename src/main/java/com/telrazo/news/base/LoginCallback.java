/*
 * Receives the outcome of the comment-SDK account login started by loginCY, printing a message and
 * setting AppConstants.DEBUG_MODE to true on success or false on error.
 */
package com.telrazo.news.base;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.constants.AppConstants;

class LoginCallback implements CallBack {
	final BaseActivity activity;
	LoginCallback(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void error(CyanException error) {
		System.out.println("登录失败");
		AppConstants.DEBUG_MODE = false;
		
	}

	@Override
	public void success() {
		AppConstants.DEBUG_MODE = true;
		System.out.println("登录成功");
		
	}
}
