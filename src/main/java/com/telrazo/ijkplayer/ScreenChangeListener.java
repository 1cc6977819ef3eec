/*
 * Two callbacks that MainPlayer passes on to both its player controllers.
 */
package com.telrazo.ijkplayer;

public interface ScreenChangeListener {
    void onScreenEnter();
    void onScreenExit();
}
