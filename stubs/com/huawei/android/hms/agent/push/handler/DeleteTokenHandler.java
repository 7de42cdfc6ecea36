package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for HMS push (com.huawei.android.hms.agent.push.handler.DeleteTokenHandler): result of
 * HMSAgent.Push.deleteToken.
 */
public interface DeleteTokenHandler {
    void onResult(int rst);
}
