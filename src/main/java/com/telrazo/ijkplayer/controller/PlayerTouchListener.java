/*
 * Sends touches on the player to the gesture detector. When the detector does not consume an event
 * and it is a finger lift, the controller's gesture state is reset.
 */
package com.telrazo.ijkplayer.controller;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final IjkPlayerController controller;

    PlayerTouchListener(IjkPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if (controller.gestureDetector.onTouchEvent(event)) {
            handled = true;
        } else {
            // The mask keeps the action bits (MotionEvent.ACTION_MASK), and 1 is ACTION_UP.
            switch (event.getAction() & 255) {
                case 1:
                    controller.resetGestureState();
                    break;
            }
        }

        // An unconsumed event returns false, so other handlers still receive it.
        return handled;
    }
}
