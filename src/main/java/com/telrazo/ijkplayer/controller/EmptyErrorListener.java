/*
 * Ignores every player error, so callers can always invoke the listener.
 */
package com.telrazo.ijkplayer.controller;

class EmptyErrorListener implements IjkPlayerController.OnErrorListener {
    final IjkPlayerController controller;

    EmptyErrorListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int what, int extra) {
    }
}
