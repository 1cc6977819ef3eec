/*
 * Default update runnable that does nothing, used until setUpdateRunnable replaces it.
 */
package com.telrazo.ijkplayer.controller;

class NoOpRunnable implements Runnable {
    final AdPlayerController controller;

    NoOpRunnable(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
    }
}
