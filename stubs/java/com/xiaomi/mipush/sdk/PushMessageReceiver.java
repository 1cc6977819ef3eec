// Stand-in for the push client's receiver base: hands a delivered message or command result to the subclass.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A broadcast carries either a message or a command result:
 * - a MiPushMessage or MiPushCommandMessage under {@link #EXTRA_PAYLOAD}, or
 * - plain extras: {@link #EXTRA_COMMAND} (with {@link #EXTRA_COMMAND_ARGUMENTS} and
 *   {@link #EXTRA_RESULT_CODE}) for a command result, else {@link #EXTRA_CONTENT},
 *   {@link #EXTRA_TOPIC}, {@link #EXTRA_ALIAS} for a message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_PAYLOAD = "mipush_payload";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_COMMAND = "command";
    /** A String ArrayList, or one String. */
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    /** A long or int, or its decimal String; missing means failure (-1). */
    public static final String EXTRA_RESULT_CODE = "result_code";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        Serializable payload = extras.getSerializable(EXTRA_PAYLOAD);
        if (payload instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) payload);
        } else if (payload instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) payload);
        } else if (extras.containsKey(EXTRA_COMMAND)) {
            MiPushCommandMessage command = new MiPushCommandMessage();
            command.setCommand(extras.getString(EXTRA_COMMAND));
            command.setCommandArguments(arguments(extras.get(EXTRA_COMMAND_ARGUMENTS)));
            command.setResultCode(resultCode(extras.get(EXTRA_RESULT_CODE)));
            onCommandResult(context, command);
        } else {
            MiPushMessage message = new MiPushMessage();
            message.setContent(extras.getString(EXTRA_CONTENT));
            message.setTopic(extras.getString(EXTRA_TOPIC));
            message.setAlias(extras.getString(EXTRA_ALIAS));
            onReceiveMessage(context, message);
        }
    }

    /** A message pushed to this device. */
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    /** The result of a command sent by the client (register, set-alias, subscribe-topic ...). */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    private static ArrayList<String> arguments(Object value) {
        ArrayList<String> arguments = new ArrayList<String>();
        if (value instanceof ArrayList<?>) {
            for (Object item : (ArrayList<?>) value) {
                arguments.add(item == null ? null : item.toString());
            }
        } else if (value instanceof String[]) {
            for (String item : (String[]) value) {
                arguments.add(item);
            }
        } else if (value != null) {
            arguments.add(value.toString());
        }
        return arguments;
    }

    private static long resultCode(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return -1L;
            }
        }
        return -1L;
    }
}
