/*
 * Saves each change of the Hongguan push toggle in CBNSettingsPushActivity as a boolean under
 * settings_push_hongguan. Nothing else reacts here.
 */
package com.telrazo.news.view.activity;

import com.base.common.ui.ToggleButton;
import com.telrazo.news.utils.SharePrefUtil;

class PushHongguanToggleListener implements ToggleButton.OnToggleChanged {
    final CBNSettingsPushActivity activity;

    PushHongguanToggleListener(CBNSettingsPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        SharePrefUtil.saveBoolean(this.activity, "settings_push_hongguan", on);
    }
}
