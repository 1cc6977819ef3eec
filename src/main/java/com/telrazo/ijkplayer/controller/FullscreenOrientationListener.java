/*
 * Watches the device's physical orientation after the player has forced one. Once the device
 * reaches a position matching the forced mode, it returns control to the sensor and stops
 * listening.
 */
package com.telrazo.ijkplayer.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

class FullscreenOrientationListener extends OrientationEventListener {
    final IjkPlayerController controller;

    FullscreenOrientationListener(IjkPlayerController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Hand orientation back to the sensor once the device reaches the requested position
        if (orientation >= 0 && orientation <= 30 || orientation >= 330 || orientation >= 150 && orientation <= 210) {
            if (controller.isPortrait) {
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // Disabling the listener makes the hand-back happen once per forced rotation.
                controller.orientationListener.disable();
            }
        } else if ((orientation >= 90 && orientation <= 120 || orientation >= 240 && orientation <= 300) && !controller.isPortrait) {
            controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            controller.orientationListener.disable();
        }

    }
}
