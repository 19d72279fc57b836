/*
 * Logging helpers that, when enabled, record the caller's file, method and line from the stack and
 * prefix the message with them. isEnabled returns a constant false, so each log method returns at
 * once.
 */
package io.legado.app.utils;

public class Logger {
    /**
     * Caller details are written by recordCaller just before formatLog reads them.
     */
    static String fileName;
    static String methodName;
    static int lineNumber;

    // 日志输出已关闭
    private static boolean isEnabled() {
        return false;
    }

    private static String formatLog(String msg) {
        StringBuffer buffer = new StringBuffer();

        // Produces text such as onCreate(MainActivity.java:42)msg, with no space before the
        // message.
        buffer.append(methodName)
            .append("(").append(fileName).append(":").append(lineNumber).append(")")
            .append(msg);

        return buffer.toString();
    }

    public static void logDebug(String msg) {
        if (!isEnabled()) {
            return;
        }

        recordCaller(new Throwable().getStackTrace());

        formatLog(msg);
    }

    public static void logInfo(String msg) {
        if (!isEnabled()) {
            return;
        }

        recordCaller(new Throwable().getStackTrace());

        formatLog(msg);
    }

    public static void logError(String msg) {
        if (!isEnabled()) {
            return;
        }

        recordCaller(new Throwable().getStackTrace());

        formatLog(msg);
    }

    private static void recordCaller(StackTraceElement[] traceElements) {
        // Index 0 is the log method that created the Throwable, so index 1 is the code that called
        // it.
        fileName = traceElements[1].getFileName();
        methodName = traceElements[1].getMethodName();
        lineNumber = traceElements[1].getLineNumber();
    }
}
