package com.telrazo.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the live TV screen for ACTION_TIME_TICK: once a minute the programme guide is
 * asked for again, so "now playing" and "up next" follow the schedule.
 */
class TimeTickReceiver extends BroadcastReceiver {
    final CBNLiveTVActivity activity;

    TimeTickReceiver(CBNLiveTVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) && activity.programmeModel != null) {
            activity.programmeModel.loadTvProgramme(activity);
        }
    }
}
