/*
 * Saves each change of the Touzi push toggle in CBNSettingsPushActivity as a boolean under
 * settings_push_touzi. Nothing else reacts here.
 */
package com.telrazo.news.view.activity;

import com.base.common.ui.ToggleButton;
import com.telrazo.news.utils.SharePrefUtil;

class PushTouziToggleListener implements ToggleButton.OnToggleChanged {
    final CBNSettingsPushActivity activity;

    PushTouziToggleListener(CBNSettingsPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        SharePrefUtil.saveBoolean(this.activity, "settings_push_touzi", on);
    }
}
