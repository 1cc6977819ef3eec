/*
 * Ignores every info event, so callers can always invoke the listener.
 */
package com.telrazo.ijkplayer.controller;

class EmptyInfoListener implements IjkPlayerController.OnInfoListener {
    final IjkPlayerController controller;

    EmptyInfoListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onInfo(int what, int extra) {
    }
}
