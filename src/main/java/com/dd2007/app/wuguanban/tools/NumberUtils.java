/*
 * Rounds doubles to two decimal places, half up, through BigDecimal.
 */
package com.dd2007.app.wuguanban.tools;

import java.math.BigDecimal;

/**
 * 数字处理
 */
public class NumberUtils {

    /** Rounds half up to two decimals, e.g. 1.005 gives 1.01 and 1.5 gives 1.5. */
    public static double round(double value) {
        // valueOf starts from the double's shortest decimal string, which is why 1.005 rounds up
        // to 1.01.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
