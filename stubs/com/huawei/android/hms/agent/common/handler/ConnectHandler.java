package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for HMS push (com.huawei.android.hms.agent.common.handler.ConnectHandler): result of
 * HMSAgent.connect, one of HMSAgent.AgentResultCode.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
