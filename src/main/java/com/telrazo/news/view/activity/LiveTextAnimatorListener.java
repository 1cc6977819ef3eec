/*
 * Keeps the activity's playerBusy flag in step with callbacks a and b, setting it in a and
 * clearing it in b; c and d are empty.
 */
package com.telrazo.news.view.activity;

class LiveTextAnimatorListener implements com.a.a.a.a_2 {

    final CBNLiveTextNewActivity activity;

    LiveTextAnimatorListener(CBNLiveTextNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a animator) {
        activity.playerBusy = true;
    }

    @Override
    public void b(com.a.a.a animator) {
        activity.playerBusy = false;
    }

    @Override
    public void c(com.a.a.a animator) {

    }

    @Override
    public void d(com.a.a.a animator) {

    }
}
