/*
 * Click handler that dismisses the guide overlay of CBNHomeActivity. It stores false under a
 * preference key equal to the app's version name, stops the activity's animations, hides the guide
 * layout and detaches it from the window manager.
 */
package com.telrazo.news.view.activity;

import android.view.View;

import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.SharePrefUtil;

class HomeCloseAdClickListener implements View.OnClickListener {
    final CBNHomeActivity activity;

    HomeCloseAdClickListener(CBNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Because the key is the version name, the saved flag belongs to the running version
            // only.
            SharePrefUtil.saveBoolean(this.activity, CommonUtils.getVersionName(this.activity), false);
            this.activity.stopAnimations();
            if (this.activity.guideLayout != null) {
                this.activity.guideLayout.setVisibility(View.GONE);
            }

            try {
                // Runs in its own try, so a null or unattached view only prints a stack trace.
                this.activity.windowManager.removeView(this.activity.guideLayout);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
