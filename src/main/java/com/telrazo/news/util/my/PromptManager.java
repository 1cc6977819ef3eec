/*
 * Shows msg as a short toast in the given context and returns without waiting for it.
 */
package com.telrazo.news.util.my;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class PromptManager {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
