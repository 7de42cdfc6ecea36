package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Stand-in for MiPush (com.xiaomi.mipush.sdk.PushMessageReceiver): a BroadcastReceiver that hands
 * the push broadcasts to the callbacks a subclass overrides. A MiPushCommandMessage in the
 * "key_command" extra goes to onCommandResult (a register result to onReceiveRegisterResult
 * first). A MiPushMessage in the "key_message" extra goes to onNotificationMessageArrived for the
 * action com.xiaomi.mipush.MESSAGE_ARRIVED, otherwise to onNotificationMessageClicked when it is
 * a notification and to onReceivePassThroughMessage when it is not.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    private static final String KEY_MESSAGE = "key_message";
    private static final String KEY_COMMAND = "key_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable command = intent.getSerializableExtra(KEY_COMMAND);
        Serializable message = intent.getSerializableExtra(KEY_MESSAGE);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            onCommandResult(context, commandMessage);
        } else if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, pushMessage);
            } else if (pushMessage.isNotified()) {
                onNotificationMessageClicked(context, pushMessage);
            } else {
                onReceivePassThroughMessage(context, pushMessage);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
