/*
 * Sends the ad page's statistics report off the main thread, reading the URL from the activity.
 */
package com.telrazo.ijkplayer;

import com.telrazo.ijkplayer.network.StatisticsReporter;

class AdStatisticsThread extends Thread {
	final AdWebviewActivity activity;
	
	AdStatisticsThread(AdWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StatisticsReporter.report(activity.statisticsUrl);		
	}
}
