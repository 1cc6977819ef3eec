/*
 * Keeps the main push toggle of CBNSettingsActivity in step with the push agent. Every toggle
 * saves the new state under settings_push. enable is called only when turning on while isPushCheck
 * is false, and disable only when turning off while it is true.
 */
package com.telrazo.news.view.activity;

import com.base.common.ui.ToggleButton;
import com.umeng.message.PushAgent;
import com.telrazo.news.utils.SharePrefUtil;

class PushToggleListener implements ToggleButton.OnToggleChanged {
    final CBNSettingsActivity activity;

    PushToggleListener(CBNSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            if (PushAgent.getInstance(this.activity.context).isPushCheck()) {
                SharePrefUtil.saveBoolean(this.activity, "settings_push", on);
            } else {
                SharePrefUtil.saveBoolean(this.activity, "settings_push", on);
                // The preference is written before enable is requested, and the callback does not
                // revisit it.
                PushAgent.getInstance(this.activity.context).enable(new PushEnableCallback(this));
            }
        } else if (PushAgent.getInstance(this.activity.context).isPushCheck()) {
            // Here the order is reversed: disable is requested first, and the preference is saved
            // after.
            PushAgent.getInstance(this.activity.context).disable(new PushDisableCallback(this));
            SharePrefUtil.saveBoolean(this.activity, "settings_push", on);
        } else {
            SharePrefUtil.saveBoolean(this.activity, "settings_push", on);
        }

    }
}
