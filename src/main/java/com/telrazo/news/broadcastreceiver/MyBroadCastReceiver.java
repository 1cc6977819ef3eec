/*
 * Maps four broadcast action strings to PlaybackEvent posts on the default EventBus, with a play
 * request passing through network checks first. With no connection a toast is shown and nothing is
 * posted. On a non-wifi connection without the mobile-data preference a confirmation dialog
 * appears, and "play" is posted only from its positive button. Each branch catches and prints its
 * own exceptions.
 */
package com.telrazo.news.broadcastreceiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 广播接收器：将通知栏的播放、暂停、关闭操作转为EventBus事件发布
 */
public class MyBroadCastReceiver extends BroadcastReceiver {

    /**
     * An incoming intent's action must equal one of these strings exactly; any other action falls
     * through every branch and posts nothing.
     */
    public static final String ACTION_STOP = "com.melmetor.telrazo.notification.ServiceReceiver.stop";
    public static final String ACTION_PLAY = "com.melmetor.telrazo.notification.ServiceReceiver.play";
    public static final String ACTION_CLOSE = "com.melmetor.telrazo.notification.ServiceReceiver.close";
    public static final String ACTION_PLAY_OR_PAUSE = "com.melmetor.telrazo.notification.ServiceReceiver.play.or.pause";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ACTION_STOP)) {
            try {

                // A stop broadcast reaches subscribers as "pause", not as a separate stop command.
                EventBus.getDefault().post(new PlaybackEvent("pause"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (action.equals(ACTION_PLAY)) {
            try {
                // Connectivity is tested first, so the wifi and preference checks only run once a
                // connection exists.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    Toast.makeText(context, "当前网络未连接，请设置网络", Toast.LENGTH_LONG).show();
                } else if (!NetworkUtil.isWifi(context) && !SharePrefUtil.getBoolean(context, "settings_3G_4G_guankan", false)) {
                    // The dialog defers the decision: cancel only closes it, while OK hands off to
                    // PlayConfirmListener, which posts "play" later, on the click.
                    AlertDialog dialogs = new android.app.AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("您当前使用的是流量数据 建议您使用wifi网络")
                            .setNegativeButton("取消", new DismissListener(this))
                            .setPositiveButton("确定", new PlayConfirmListener(this))
                            .create();
                    dialogs.show();
                } else {
                    // Reached when connected on wifi, or on another network with the mobile-data
                    // preference stored as true (false is passed as its default).
                    EventBus.getDefault().post(new PlaybackEvent("play"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (action.equals(ACTION_CLOSE)) {
            try {

                EventBus.getDefault().post(new PlaybackEvent("close"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (action.equals(ACTION_PLAY_OR_PAUSE)) {
            try {

                // Posted unchanged; choosing between play and pause is left to the subscribers.
                EventBus.getDefault().post(new PlaybackEvent("play_or_pause"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
