/*
 * A Runnable whose run does nothing when called.
 */
package com.telrazo.ijkplayer.controller;

class EmptyRunnable implements Runnable {
    final IjkPlayerController controller;

    EmptyRunnable(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
    }
}
