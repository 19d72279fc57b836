/*
 * Formats a positive count for display, switching to units of 万 (ten thousand) from 10000 up.
 */
package io.legado.app.utils;

import java.math.BigDecimal;

public class NumberFormatter {
    public static String formatCount(int num) {
        String ret = "";
        if (num <= 0) {
            ret = "";
        } else if (num < 10000) {
            ret = num + "";
        } else {
            // For example, 12345 gives 1.2345, which rounds half-up to 1.2 and displays as "1.2万";
            // 10000 gives "1.0万". Zero or a negative count gives "".
            double val = (double) num / 10000;
            ret = BigDecimal.valueOf(val).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()
                    + "万";
        }
        return ret;
    }
}
