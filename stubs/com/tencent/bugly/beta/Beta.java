package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's Beta (upgrade and hot-patch service): it can't run here, so no patch is
 * ever installed.
 */
public class Beta {

    /**
     * Nothing is installed, unlike Bugly's Beta, which loads a patch here.
     */
    public static void installTinker(Object applicationLike) {
    }
}
