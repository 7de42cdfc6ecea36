/*
 * Entry point that hands application start-up to Tinker's loader, which can apply patches before
 * BaseApplication runs.
 */
package com.dd2007.app.wuguanban.base;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application the manifest names (.base.BaseTinkerApplication). It holds no logic: Tinker
 * creates BaseApplication, the real application code, as its delegate and forwards the
 * application lifecycle to it.
 */
public class BaseTinkerApplication extends TinkerApplication {

    /**
     * TINKER_ENABLE_ALL allows dex, native library and resource patches. The delegate is named by
     * a string, so renaming or moving BaseApplication breaks start-up unless this string changes
     * too.
     */
    public BaseTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.dd2007.app.wuguanban.base.BaseApplication");
    }
}
