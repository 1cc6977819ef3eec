/*
 * Handles the ad request timeout that MainPlayer posts as message 0.
 */
package com.telrazo.ijkplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerTimeoutHandler extends Handler {
    final MainPlayer player;
	PlayerTimeoutHandler(MainPlayer player, Looper looper) {
		super(looper);
		this.player = player;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 广告请求超时
        case 0:
            // Marks no ad first, so the re-run play() takes the direct path; waitingForAd is
            // cleared because the wait is over.
            player.onNoAdAvailable();
            if(player.playRequested) {
            	player.waitingForAd = false;
            	player.play();
            }
            break;
        }
	}
}
