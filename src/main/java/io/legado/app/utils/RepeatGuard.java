/*
 * Reports whether the same integer token was seen again within an interval (1000 ms by default). A
 * single last token and time are shared by the whole process.
 */
package io.legado.app.utils;

public class RepeatGuard {
    private static long lastTime;
    private static int lastKey = -1;
    private static long intervalMillis = 1000;

    public static boolean isRepeated(int token) {
        return isRepeatedWithin(token, intervalMillis);
    }

    public static boolean isRepeatedWithin(int token, long intervalMillis) {
        long currentTime = System.currentTimeMillis();
        long lastTime = RepeatGuard.lastTime;

        // A repeat does not refresh lastTime, so the window counts from the last accepted call.
        // For example, token 5 at 0 ms is accepted, at 600 ms it is reported as repeated, and at
        // 1100 ms it is accepted again. A different token is always accepted and replaces the
        // stored one.
        if (lastKey == token && lastTime > 0 && currentTime - lastTime < intervalMillis) {
            return true;
        }

        RepeatGuard.lastTime = currentTime;
        RepeatGuard.lastKey = token;

        return false;
    }
}
