package com.xiaomi.mipush.sdk;

/**
 * Stand-in for MiPush (com.xiaomi.mipush.sdk.ErrorCode): result codes of MiPushCommandMessage.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
}
