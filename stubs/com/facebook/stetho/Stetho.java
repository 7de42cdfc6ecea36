package com.facebook.stetho;

import android.content.Context;

/**
 * Stand-in for Stetho (the Chrome DevTools bridge): its inspector server listens on a local
 * socket, which can't be had here, so initialising it does nothing.
 */
public class Stetho {

    /**
     * Does nothing, unlike Stetho, which starts its DevTools servers.
     */
    public static void initializeWithDefaults(Context context) {
    }
}
