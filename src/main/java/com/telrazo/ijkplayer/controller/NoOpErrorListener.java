/*
 * Default error callback that ignores every call. It keeps AdPlayerController's errorCallback
 * non-null until it is replaced.
 */
package com.telrazo.ijkplayer.controller;

class NoOpErrorListener implements AdPlayerController.OnErrorListener {
    final AdPlayerController controller;

    NoOpErrorListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int what, int extra) {
    }
}
