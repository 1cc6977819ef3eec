/*
 * Cyan SDK callback that writes the request's outcome into the shared AppConstants.DEBUG_MODE
 * flag: success sets it true and error sets it false, which CommentSubmitListener reads to choose
 * submitComment over anonymousSubmitComment.
 */
package com.telrazo.news.view.fragments;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.constants.AppConstants;

class CommentApiCallback implements CallBack {
	final BaseFragment fragment;

	CommentApiCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void error(CyanException exception) {
		System.out.println("");

		AppConstants.DEBUG_MODE = false;
	}

	@Override
	public void success() {

		AppConstants.DEBUG_MODE = true;
		System.out.println("");
	}

}
