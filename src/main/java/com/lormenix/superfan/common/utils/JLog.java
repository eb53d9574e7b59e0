/*
 * Provides logging helpers named after the Log levels v, d, i, w and e. The overloads taking only
 * strings have empty bodies. The Throwable overloads put a prefix of the level letter plus file,
 * method and line from the throwable's top stack frame, followed by the message, into a local
 * builder. buildLogMsg formats a frame of the current thread instead.
 */
package com.lormenix.superfan.common.utils;

public class JLog {
    private static final String TAG = "JD";

    public static void v(String tag, String msg) {
    }

    public static void d(Throwable throwable, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("d:");
        // Element 0 is the frame where the throwable was created, so passing new Throwable()
        // reports the calling line, as in "d:[Foo.java][bar][42] -> msg". An empty stack trace
        // throws ArrayIndexOutOfBoundsException.
        sb.append("[" + throwable.getStackTrace()[0].getFileName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getMethodName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getLineNumber() + "] -> ");
        sb.append(msg);
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(Throwable throwable, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("e:");
        sb.append("[" + throwable.getStackTrace()[0].getFileName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getMethodName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getLineNumber() + "] -> ");
        sb.append(msg);
    }

    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(Throwable throwable, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("i:");
        sb.append("[" + throwable.getStackTrace()[0].getFileName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getMethodName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getLineNumber() + "] -> ");
        sb.append(msg);
    }

    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(Throwable throwable, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("w:");
        sb.append("[" + throwable.getStackTrace()[0].getFileName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getMethodName() + "]");
        sb.append("[" + throwable.getStackTrace()[0].getLineNumber() + "] -> ");
        sb.append(msg);
    }

    public static void w(String msg) {
    }

    public static void w(String tag, String msg) {
    }

    private static String buildLogMsg(String message) {
        // Index 4 is a fixed depth counted from getStackTrace itself. The frame named therefore
        // shifts if calls are added or removed between the logging caller and here. A frame
        // without a file name makes replace throw.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(ste.getFileName().replace(".java", ""));
        sb.append("::");
        sb.append(ste.getMethodName());
        sb.append("]");
        sb.append(message);

        return sb.toString();
    }
}
