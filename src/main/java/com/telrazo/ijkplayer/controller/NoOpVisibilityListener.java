/*
 * Default panel-visibility callback that ignores every change. It keeps visibilityCallback
 * non-null until setVisibilityListener replaces it.
 */
package com.telrazo.ijkplayer.controller;

class NoOpVisibilityListener implements AdPlayerController.OnControlPanelVisibilityChangeListener {
    final AdPlayerController controller;

    NoOpVisibilityListener(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onVisibilityChanged(boolean isShowing) {
    }
}
