/*
 * Registers as a broadcast receiver whose onReceive returns without acting on the intent.
 */
package com.telrazo.news.push.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestartBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
