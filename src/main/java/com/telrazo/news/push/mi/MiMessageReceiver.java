/*
 * Handles two callbacks of the Xiaomi push SDK receiver. A delivered message opens SplashActivity
 * with the message content passed as the "jsonText" extra. A command result copies the command's
 * arguments into per-instance fields, but only when the command succeeded. The topic and alias
 * fields are written by both callbacks.
 */
package com.telrazo.news.push.mi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.telrazo.news.activity.SplashActivity;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
	private String mRegId;
	private String mTopic;
	private String mAlias;
	private String mMessage;
	private String mStartTime;
	private String mEndTime;
	private String mCommand;
	private String mReason;

	private long mResultCode = -1;

	/**
	 * 接收服务器消息
	 * 点击后打开SplashActivity，并把消息内容作为参数传入
	 */
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		mMessage = message.getContent();

		// The topic takes precedence, so the alias is only recorded when the message has no topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		
		Intent intent = new Intent(context, SplashActivity.class);
		// The context of a receiver is not an Activity, and Android requires the new-task flag to
		// start an activity from such a context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("jsonText", mMessage) ;
		context.startActivity(intent);
		
	}



	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing arguments become null: a list with one element gives cmdArg2 null, and a null
		// list gives both null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

		if ("register".equals(command)) {
			// Only result code 0 updates state, so a failed command leaves the stored values as
			// they were.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

}
