/*
 * Ignores every panel visibility change, so a caller can always invoke the listener without a null
 * check.
 */
package com.telrazo.ijkplayer.controller;

class EmptyControlPanelVisibilityListener implements IjkPlayerController.OnControlPanelVisibilityChangeListener {
    final IjkPlayerController controller;

    EmptyControlPanelVisibilityListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPanelVisibilityChanged(boolean visible) {
    }
}
