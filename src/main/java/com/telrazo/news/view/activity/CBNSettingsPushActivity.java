/*
 * Shows the three push-category switches with their stored states. initData hands each switch to
 * its own listener class, which stores the changes. initViews sets each switch from its preference
 * through showState.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.base.common.ui.ToggleButton;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.utils.SharePrefUtil;

/**
 * 推送设置: one switch per push category (macro, business, investment); each switch is stored
 * under its own preference by its listener.
 */
public class CBNSettingsPushActivity extends BaseActivity {

    private ToggleButton hongguanToggle;
    private ToggleButton shangyeToggle;
    private ToggleButton touziToggle;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_settings_push);
        initTitleBar();
        showCentreText(getResources().getString(R.string.cbn_settings_push));
        hongguanToggle = (ToggleButton) findViewById(R.id.togglebut_hongguan);
        shangyeToggle = (ToggleButton) findViewById(R.id.togglebut_shangye);
        touziToggle = (ToggleButton) findViewById(R.id.togglebut_touzi);
        hongguanToggle.setOnToggleChangedListener(new PushHongguanToggleListener(this)::onToggle);
        shangyeToggle.setOnToggleChangedListener(new PushShangyeToggleListener(this)::onToggle);
        touziToggle.setOnToggleChangedListener(new PushTouziToggleListener(this)::onToggle);
    }

    @Override
    protected void initViews() {
        showState(hongguanToggle, "settings_push_hongguan");
        showState(shangyeToggle, "settings_push_shangye");
        showState(touziToggle, "settings_push_touzi");
    }

    /** A category is on until the user turns it off. */
    private void showState(ToggleButton toggle, String key) {
        // With no stored value the switch shows on, so until the user changes it every category
        // appears enabled.
        if (SharePrefUtil.getBoolean(this, key, true)) {
            toggle.setToggleOn();
        } else {
            toggle.setToggleOff();
        }
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onViewClick(View v) {
    }
}
