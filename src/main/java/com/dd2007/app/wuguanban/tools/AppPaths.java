/*
 * Works out once, on first use of the class, the folder the app writes files to, creates it when
 * missing, and exposes its absolute path as baseDir.
 */
package com.dd2007.app.wuguanban.tools;

import android.content.Context;

import com.dd2007.app.wuguanban.base.BaseApplication;

import java.io.File;

/**
 * 应用文件目录
 */
public class AppPaths {

    /** A writable folder of the app: its external files folder, or its internal one when there is none. */
    public static final String baseDir = initBaseDir();

    private static String initBaseDir() {
        // Needs BaseApplication's context to be ready, so this class must not be loaded before the
        // application is set up.
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
