/*
 * Watches the device sensor after a forced rotation and returns control to the sensor once the
 * device is physically in the matching orientation. It then disables itself until
 * updateOrientation enables it again.
 */
package com.telrazo.ijkplayer.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

class ScreenOrientationListener extends OrientationEventListener {
    final AdPlayerController controller;

    ScreenOrientationListener(AdPlayerController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {

        // 设备方向与当前界面方向一致时, 交还给传感器决定方向
        if ((orientation >= 0 && orientation <= 30) || (orientation >= 330) || (orientation >= 150 && orientation <= 210)) {
            if (controller.isPortrait) {
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                controller.orientationListener.disable();
            }

        } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {

            // Landscape band: 90-120 or 240-300 degrees. Control is handed back only when the UI
            // is not portrait.
            if (controller.isPortrait)
                return;

            controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            controller.orientationListener.disable();

        }
    }
}
