package com.tencent.tinker.loader.shareutil;

/**
 * Stand-in for Tinker (com.tencent.tinker.loader.shareutil.ShareConstants): the tinker flags an
 * application passes to TinkerApplication.
 */
public class ShareConstants {
    /** dex, native library and resource patches (1 | 2 | 4). */
    public static final int TINKER_ENABLE_ALL = 0x7;
}
