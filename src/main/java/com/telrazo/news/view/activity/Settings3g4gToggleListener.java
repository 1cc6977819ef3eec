/*
 * Saves each change of the 3G/4G toggle in CBNSettingsActivity as a boolean under
 * settings_3G_4G_guankan. Nothing else reacts here.
 */
package com.telrazo.news.view.activity;

import com.base.common.ui.ToggleButton;
import com.telrazo.news.utils.SharePrefUtil;

class Settings3g4gToggleListener implements ToggleButton.OnToggleChanged {
    final CBNSettingsActivity activity;

    Settings3g4gToggleListener(CBNSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        SharePrefUtil.saveBoolean(this.activity, "settings_3G_4G_guankan", on);
    }
}
