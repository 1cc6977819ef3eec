/*
 * Sends an HTTP GET to one tracking URL on its own thread, keeping the request off the caller's
 * thread.
 */
package com.telrazo.ijkplayer.controller;

import com.telrazo.ijkplayer.network.HttpUtils;

class AdUrlThread extends Thread {
    final AdPlayerController controller;
    final String url;

    AdUrlThread(AdPlayerController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void run() {
        // The response is discarded.
        HttpUtils.get(url);
    }
}
