/*
 * Two screen helpers. The first converts dp lengths to pixels using a context's display density.
 * The second measures the screen's aspect ratio from the system display metrics, whatever the
 * orientation.
 */
package com.dd2007.app.wuguanban.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    /** dp to px on the given context's screen, rounded. */
    public static int convertUnit(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel; e.g. 10
        // dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * density + 0.5f);
    }

    /** The long side of the screen divided by the short side, e.g. 2340 x 1080 gives about 2.17. */
    public static double getScreenRatio() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A zero short side returns 0 instead of dividing by zero.
        return shortSide == 0 ? 0 : (double) longSide / shortSide;
    }
}
