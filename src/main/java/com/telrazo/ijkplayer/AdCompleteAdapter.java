/*
 * Hands MainPlayer the controller that plays the main video once the ad finishes.
 */
package com.telrazo.ijkplayer;

import com.telrazo.ijkplayer.controller.AdPlayerController;
import com.telrazo.ijkplayer.controller.IjkPlayerController;

class AdCompleteAdapter implements AdPlayerController.AdCompleteListener {
    final MainPlayer.AdResponseListener responseListener;
    
	AdCompleteAdapter(MainPlayer.AdResponseListener responseListener) {
		this.responseListener = responseListener;
	}
    /**
     * 广告播完后，执行播控器方法，安装播控器
     * @param ijkPlayerController
     */
    @Override
	public void onAdComplete(IjkPlayerController ijkPlayerController) {
		responseListener.owner.playerController = ijkPlayerController;
		responseListener.owner.restartPlayer();
		// Cleared last, so MainPlayer's resume, pause, isPlaying and onBackPressed stop preferring
		// the ad controller.
		responseListener.owner.adPlayerController = null;
	}
}
