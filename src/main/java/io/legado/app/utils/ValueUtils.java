/*
 * Null-tolerant helpers: a failed parse gives 0 (parseIntSafe("12a") returns 0) and null text
 * gives "".
 */
package io.legado.app.utils;

public class ValueUtils {

    public static int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String nullToEmpty(String text) {
        return text == null ?  "" : text;
    }
}
