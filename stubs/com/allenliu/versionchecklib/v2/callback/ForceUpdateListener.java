package com.allenliu.versionchecklib.v2.callback;

/**
 * Stand-in for versionchecklib v2 (com.allenliu.versionchecklib.v2.callback): set on a forced
 * update, called when the user declines it.
 */
public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
