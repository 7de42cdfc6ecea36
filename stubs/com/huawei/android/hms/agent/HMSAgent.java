package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Stand-in for HMS push (com.huawei.android.hms.agent.HMSAgent). There is no HMS service here:
 * calls report HMSAGENT_SUCCESS once init has run and HMSAGENT_NO_INIT before, and no token is
 * ever delivered to a PushReceiver.
 */
public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int HMSAGENT_NO_INIT = -1000;
    }

    private static Application application;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    /**
     * activity may be null.
     */
    public static void connect(Activity activity, ConnectHandler callback) {
        // No HMS connection is attempted; the result only shows whether init ran.
        if (callback != null) {
            callback.onConnect(resultCode());
        }
    }

    private static int resultCode() {
        return application != null ? AgentResultCode.HMSAGENT_SUCCESS : AgentResultCode.HMSAGENT_NO_INIT;
    }

    public static final class Push {

        private Push() {
        }

        /**
         * Unlike HMS, no token ever follows at PushReceiver.onToken.
         */
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(resultCode());
            }
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            if (handler != null) {
                handler.onResult(resultCode());
            }
        }
    }
}
