/*
 * Default info callback that ignores every call. It keeps infoCallback non-null until
 * setOnInfoListener replaces it.
 */
package com.telrazo.ijkplayer.controller;

class NoOpInfoListener implements AdPlayerController.OnInfoListener {
    final AdPlayerController controller;

    NoOpInfoListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onInfo(int what, int extra) {
    }
}
