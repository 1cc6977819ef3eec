/*
 * Result callback for the enable call that PushToggleListener makes to the push agent. Success and
 * failure are both ignored, so the saved setting stays as it was written.
 */
package com.telrazo.news.view.activity;

import com.umeng.message.IUmengCallback;

class PushEnableCallback implements IUmengCallback {
    final PushToggleListener owner;

    PushEnableCallback(PushToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String code, String message) {
    }
}
