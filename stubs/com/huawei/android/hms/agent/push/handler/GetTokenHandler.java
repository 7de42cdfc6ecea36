package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for HMS push (com.huawei.android.hms.agent.push.handler.GetTokenHandler): result of
 * the token request; the token itself arrives at PushReceiver.onToken.
 */
public interface GetTokenHandler {
    void onResult(int rst);
}
