package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MiPush (com.xiaomi.mipush.sdk.MiPushCommandMessage): the result of a command
 * (MiPushClient.COMMAND_REGISTER, or a name such as "set-alias"): its arguments, result code
 * (0 = success) and reason. Serializable so that it travels in a broadcast to PushMessageReceiver.
 */
public class MiPushCommandMessage implements Serializable {

    private String command;
    private ArrayList<String> commandArguments;
    private long resultCode;
    private String reason;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * May be null.
     */
    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments == null ? null : new ArrayList<String>(commandArguments);
    }

    /**
     * Nothing in this stub sets this, so it is 0 for every message. In MiPush it is the server's
     * result code.
     */
    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", commandArguments=" + commandArguments
                + ", resultCode=" + resultCode + ", reason=" + reason + "}";
    }
}
